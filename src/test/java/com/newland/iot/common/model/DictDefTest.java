/*
 * Checks how DictDef behaves on the wire and in Java. It covers round trips through four Thrift
 * protocols and Java serialization, tolerant decoding, equals and ordering based on set fields,
 * and Gson output.
 */
package com.newland.iot.common.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.newland.iot.common.utils.GsonExclusionStrategy;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.apache.thrift.TDeserializer;
import org.apache.thrift.TSerializer;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TJSONProtocol;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolFactory;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.transport.TIOStreamTransport;
import org.junit.Test;

public class DictDefTest {

	/**
	 * Leaves every other field unset, so tests can build values that differ only in dict_type and
	 * type_name.
	 */
	private static DictDef dict(String dictType, String typeName) {
		DictDef d = new DictDef();
		d.setDict_type(dictType);
		d.setType_name(typeName);
		return d;
	}

	private static DictDef sample() {
		// type_name is the empty string, which counts as set, unlike null; entry_name stays unset.
		DictDef d = dict("sex", "");
		d.setEntry_id("7");
		d.setEntry_desc("男");
		return d;
	}

	@Test
	public void roundTripsThroughEveryProtocolAndJavaSerialization() throws Exception {
		TProtocolFactory[] factories = { new TBinaryProtocol.Factory(), new TCompactProtocol.Factory(),
				new TJSONProtocol.Factory(), new TTupleProtocol.Factory() };
		// Each protocol must keep both the values and the unset state: the decoded copy equals
		// sample(), and entry_name is still unset.
		for (TProtocolFactory f : factories) {
			DictDef back = new DictDef();
			new TDeserializer(f).deserialize(back, new TSerializer(f).serialize(sample()));
			assertEquals(f.getClass().getName(), sample(), back);
			assertFalse(back.isSetEntry_name());
		}
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		// Java serialization is checked on its own, since it does not go through TSerializer.
		new ObjectOutputStream(buf).writeObject(sample());
		Object back = new ObjectInputStream(new ByteArrayInputStream(buf.toByteArray())).readObject();
		assertEquals(sample(), back);
	}

	@Test
	public void unknownIdsAndWrongTypesAreSkipped() throws Exception {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		TProtocol out = new TBinaryProtocol(new TIOStreamTransport(buf));
		// Hand-built binary stream; TBinaryProtocol writes nothing for field or struct ends, so
		// the stop marker alone closes it.
		out.writeStructBegin(new TStruct("DictDef"));
		// Field id 99 is unknown and field 1 arrives as I32, so both must be skipped, which leaves
		// dict_type null while type_name is still read.
		out.writeFieldBegin(new TField("x", TType.STRING, (short) 99));
		out.writeString("ignored");
		out.writeFieldBegin(new TField("dict_type", TType.I32, (short) 1));
		out.writeI32(5);
		out.writeFieldBegin(new TField("type_name", TType.STRING, (short) 2));
		out.writeString("kept");
		out.writeFieldStop();
		DictDef back = new DictDef();
		back.read(new TBinaryProtocol(new TIOStreamTransport(new ByteArrayInputStream(buf.toByteArray()))));
		assertEquals(dict(null, "kept"), back);
	}

	@Test
	public void equalsAndCompareToFollowSetFieldsInIdOrder() {
		// An empty string and an unset field differ. compareTo checks set-ness first, so unset
		// sorts before set, then compares the fields in id order: "a" < "b" decides before
		// type_name is looked at, and "b" > "a" decides once dict_type ties.
		assertFalse(dict("a", "").equals(dict("a", null)));
		assertTrue(dict(null, "z").compareTo(dict("a", null)) < 0);
		assertTrue(dict("a", "z").compareTo(dict("b", "a")) < 0);
		assertTrue(dict("a", "b").compareTo(dict("a", "a")) > 0);
		assertEquals(0, sample().compareTo(sample()));
	}

	@Test
	public void gsonWithExclusionStrategyWritesOnlyFields() {
		Gson gson = new GsonBuilder().setExclusionStrategies(new GsonExclusionStrategy()).create();
		// Gson skips null fields by default, so the unset entry_name is absent; the JSON lists
		// only the four set data fields and must parse back to an equal object.
		String json = gson.toJson(sample());
		assertEquals("{\"dict_type\":\"sex\",\"type_name\":\"\",\"entry_id\":\"7\",\"entry_desc\":\"男\"}", json);
		assertEquals(sample(), gson.fromJson(json, DictDef.class));
	}
}
