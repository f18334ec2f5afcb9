/*
 * Thrift struct with an optional operation serial number (field 1) and operator id (field 2). read
 * and write pick a scheme by the protocol's scheme class: the standard scheme writes tagged fields
 * and skips unknown ones, while the tuple scheme writes a presence bitset followed by the set
 * values. Java serialization is routed through the compact protocol by writeObject and readObject.
 * Copying, equals, compareTo, toString and both wire formats all depend on whether each field is
 * non-null.
 */
package com.newland.iot.common.model;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.TFieldRequirementType;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;
import org.apache.thrift.transport.TIOStreamTransport;

/**
 * Thrift struct sent as the first argument of every service method: the caller's operation
 * serial number and operator id, both optional. A field counts as set exactly when it is
 * non-null; operatorID is held as Long so that it can be unset.
 */
public class RequestHeader implements TBase<RequestHeader, RequestHeader._Fields>, Serializable, Cloneable, Comparable<RequestHeader> {
  /**
   * Struct name passed to writeStructBegin. The field descriptors below carry the wire ids that
   * peers match on, so those ids, not the names, must stay stable.
   */
  private static final TStruct STRUCT_DESC = new TStruct("RequestHeader");

  private static final TField OPERATION_SRL_FIELD_DESC = new TField("operationSrl", TType.STRING, (short)1);
  private static final TField OPERATOR_ID_FIELD_DESC = new TField("operatorID", TType.I64, (short)2);

  /**
   * Keyed by scheme class: TTupleProtocol reports TupleScheme and the other protocols report
   * StandardScheme, and read and write pick their factory from here.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    schemes.put(StandardScheme.class, new RequestHeaderStandardSchemeFactory());
    schemes.put(TupleScheme.class, new RequestHeaderTupleSchemeFactory());
  }

  private String operationSrl; // optional
  private Long operatorID; // optional

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements TFieldIdEnum {
    OPERATION_SRL((short)1, "operationSrl"),
    OPERATOR_ID((short)2, "operatorID");

    /**
     * Filled once from all constants, so findByName is a map lookup; for example, "operatorID"
     * gives OPERATOR_ID.
     */
    private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();

    static {
      for (_Fields field : EnumSet.allOf(_Fields.class)) {
        byName.put(field.getFieldName(), field);
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, or null if its not found.
     */
    public static _Fields findByThriftId(int fieldId) {
      // Maps wire ids to constants. Any other id, e.g. 3, gives null, which lets callers treat the
      // field as unknown.
      switch(fieldId) {
        case 1: // OPERATION_SRL
          return OPERATION_SRL;
        case 2: // OPERATOR_ID
          return OPERATOR_ID;
        default:
          return null;
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, throwing an exception
     * if it is not found.
     */
    public static _Fields findByThriftIdOrThrow(int fieldId) {
      _Fields fields = findByThriftId(fieldId);
      if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
      return fields;
    }

    /**
     * Find the _Fields constant that matches name, or null if its not found.
     */
    public static _Fields findByName(String name) {
      return byName.get(name);
    }

    private final short _thriftId;
    private final String _fieldName;

    _Fields(short thriftId, String fieldName) {
      _thriftId = thriftId;
      _fieldName = fieldName;
    }

    public short getThriftFieldId() {
      return _thriftId;
    }

    public String getFieldName() {
      return _fieldName;
    }
  }

  private _Fields optionals[] = {_Fields.OPERATION_SRL,_Fields.OPERATOR_ID};
  /**
   * Unmodifiable, and registered with FieldMetaData so code that looks up struct metadata by class
   * can find it.
   */
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    tmpMap.put(_Fields.OPERATION_SRL, new FieldMetaData("operationSrl", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.OPERATOR_ID, new FieldMetaData("operatorID", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.I64)));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(RequestHeader.class, metaDataMap);
  }

  public RequestHeader() {
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public RequestHeader(RequestHeader other) {
    // Strings and Longs are immutable, so copying the references is enough for a deep copy; other
    // must be non-null.
    if (other.isSetOperationSrl()) {
      this.operationSrl = other.operationSrl;
    }
    if (other.isSetOperatorID()) {
      this.operatorID = other.operatorID;
    }
  }

  public RequestHeader deepCopy() {
    return new RequestHeader(this);
  }

  @Override
  public void clear() {
    this.operationSrl = null;
    this.operatorID = null;
  }

  public String getOperationSrl() {
    return this.operationSrl;
  }

  public void setOperationSrl(String operationSrl) {
    this.operationSrl = operationSrl;
  }

  public void unsetOperationSrl() {
    this.operationSrl = null;
  }

  /** Returns true if field operationSrl is set (has been assigned a value) and false otherwise */
  public boolean isSetOperationSrl() {
    return this.operationSrl != null;
  }

  public void setOperationSrlIsSet(boolean value) {
    // Passing true does nothing, because a field counts as set only by holding a value; the
    // readers assign the value first and then call this.
    if (!value) {
      this.operationSrl = null;
    }
  }

  public Long getOperatorID() {
    return this.operatorID;
  }

  public void setOperatorID(Long operatorID) {
    this.operatorID = operatorID;
  }

  public void unsetOperatorID() {
    this.operatorID = null;
  }

  /** Returns true if field operatorID is set (has been assigned a value) and false otherwise */
  public boolean isSetOperatorID() {
    return this.operatorID != null;
  }

  public void setOperatorIDIsSet(boolean value) {
    if (!value) {
      this.operatorID = null;
    }
  }

  public void setFieldValue(_Fields field, Object value) {
    // A null value unsets the field; a value of the wrong type fails with ClassCastException.
    switch (field) {
    case OPERATION_SRL:
      if (value == null) {
        unsetOperationSrl();
      } else {
        setOperationSrl((String)value);
      }
      break;

    case OPERATOR_ID:
      if (value == null) {
        unsetOperatorID();
      } else {
        setOperatorID((Long)value);
      }
      break;

    }
  }

  public Object getFieldValue(_Fields field) {
    switch (field) {
    case OPERATION_SRL:
      return getOperationSrl();

    case OPERATOR_ID:
      return getOperatorID();

    }
    // Reached only if a constant had no case; a null field already fails in the switch.
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case OPERATION_SRL:
      return isSetOperationSrl();
    case OPERATOR_ID:
      return isSetOperatorID();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof RequestHeader)
      return this.equals((RequestHeader)that);
    return false;
  }

  public boolean equals(RequestHeader that) {
    if (that == null)
      return false;

    // When both are unset they count as equal, when only one is set they differ, and when both are
    // set they compare by value.
    boolean this_present_operationSrl = true && this.isSetOperationSrl();
    boolean that_present_operationSrl = true && that.isSetOperationSrl();
    if (this_present_operationSrl || that_present_operationSrl) {
      if (!(this_present_operationSrl && that_present_operationSrl))
        return false;
      if (!this.operationSrl.equals(that.operationSrl))
        return false;
    }

    boolean this_present_operatorID = true && this.isSetOperatorID();
    boolean that_present_operatorID = true && that.isSetOperatorID();
    if (this_present_operatorID || that_present_operatorID) {
      if (!(this_present_operatorID && that_present_operatorID))
        return false;
      if (!this.operatorID.equals(that.operatorID))
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Returns the same value for every instance, which stays consistent with equals whatever
    // fields are set.
    return 0;
  }

  @Override
  public int compareTo(RequestHeader other) {
    // Instances of different classes are ordered by class name.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // Boolean order puts false first, so an unset field sorts before a set one; a header with only
    // operatorID 5 sorts before one with operationSrl "a".
    lastComparison = Boolean.valueOf(isSetOperationSrl()).compareTo(other.isSetOperationSrl());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetOperationSrl()) {
      // Reached only when both are set, since the set flags already matched.
      lastComparison = TBaseHelper.compareTo(this.operationSrl, other.operationSrl);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetOperatorID()).compareTo(other.isSetOperatorID());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetOperatorID()) {
      // Long values compare numerically, so operatorID 9 sorts before 10.
      lastComparison = TBaseHelper.compareTo(this.operatorID, other.operatorID);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  public void read(TProtocol iprot) throws TException {
    // The factory hands out a fresh scheme object on every call, so no state is kept between
    // messages.
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  public void write(TProtocol oprot) throws TException {
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    // Only set fields appear, joined by ", ", e.g. RequestHeader(operationSrl:s1, operatorID:5),
    // or RequestHeader() when neither is set.
    StringBuilder sb = new StringBuilder("RequestHeader(");
    boolean first = true;

    if (isSetOperationSrl()) {
      sb.append("operationSrl:");
      sb.append(this.operationSrl);
      first = false;
    }
    if (isSetOperatorID()) {
      if (!first) sb.append(", ");
      sb.append("operatorID:");
      sb.append(this.operatorID);
      first = false;
    }
    sb.append(")");
    return sb.toString();
  }

  /**
   * No field is required, so there is nothing to check, though read and write still call it.
   */
  public void validate() throws TException {
  }

  private void writeObject(ObjectOutputStream out) throws IOException {
    try {
      // Java serialization stores the struct as compact-protocol bytes, and any TException is
      // rethrown wrapped in IOException.
      write(new TCompactProtocol(new TIOStreamTransport(out)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    try {
      // Deserialization skips this class's constructors, so the fields start null and this read
      // fills only those present in the stream.
      read(new TCompactProtocol(new TIOStreamTransport(in)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

  private static class RequestHeaderStandardSchemeFactory implements SchemeFactory {
    public RequestHeaderStandardScheme getScheme() {
      return new RequestHeaderStandardScheme();
    }
  }

  private static class RequestHeaderStandardScheme extends StandardScheme<RequestHeader> {

    public void read(TProtocol iprot, RequestHeader struct) throws TException {
      TField schemeField;
      iprot.readStructBegin();
      // Reads tagged fields until the STOP marker. An unknown id, or a known id with the wrong
      // type, is skipped, so a peer that sends extra fields or changed types can still be decoded.
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        if (schemeField.type == TType.STOP) { 
          break;
        }
        switch (schemeField.id) {
          case 1: // OPERATION_SRL
            if (schemeField.type == TType.STRING) {
              // Assigning a non-null value is what marks the field set.
              struct.operationSrl = iprot.readString();
              struct.setOperationSrlIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // OPERATOR_ID
            if (schemeField.type == TType.I64) {
              // The i64 is boxed into a Long, which marks operatorID set.
              struct.operatorID = iprot.readI64();
              struct.setOperatorIDIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          default:
            TProtocolUtil.skip(iprot, schemeField.type);
        }
        // Called after every field, skipped or not, to keep the protocol in step.
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
      struct.validate();
    }

    public void write(TProtocol oprot, RequestHeader struct) throws TException {
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      // Unset fields are left out entirely, so a header with nothing set writes only the struct
      // framing and the stop marker.
      if (struct.operationSrl != null) {
        if (struct.isSetOperationSrl()) {
          oprot.writeFieldBegin(OPERATION_SRL_FIELD_DESC);
          oprot.writeString(struct.operationSrl);
          oprot.writeFieldEnd();
        }
      }
      if (struct.operatorID != null) {
        if (struct.isSetOperatorID()) {
          oprot.writeFieldBegin(OPERATOR_ID_FIELD_DESC);
          oprot.writeI64(struct.operatorID);
          oprot.writeFieldEnd();
        }
      }
      // The stop marker is what ends the reader's loop.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class RequestHeaderTupleSchemeFactory implements SchemeFactory {
    public RequestHeaderTupleScheme getScheme() {
      return new RequestHeaderTupleScheme();
    }
  }

  private static class RequestHeaderTupleScheme extends TupleScheme<RequestHeader> {

    @Override
    public void write(TProtocol prot, RequestHeader struct) throws TException {
      TTupleProtocol oprot = (TTupleProtocol) prot;
      // Bit 0 stands for operationSrl and bit 1 for operatorID; with only operatorID set, the
      // bitset is {1} and one i64 follows.
      BitSet optionals = new BitSet();
      if (struct.isSetOperationSrl()) {
        optionals.set(0);
      }
      if (struct.isSetOperatorID()) {
        optionals.set(1);
      }
      // Only the bitset and the values are written, with no field ids, so both ends must agree on
      // the field count and order.
      oprot.writeBitSet(optionals, 2);
      if (struct.isSetOperationSrl()) {
        oprot.writeString(struct.operationSrl);
      }
      if (struct.isSetOperatorID()) {
        oprot.writeI64(struct.operatorID);
      }
    }

    @Override
    public void read(TProtocol prot, RequestHeader struct) throws TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // Reads in the same bit order and value order the writer used; fields whose bits are clear
      // stay null.
      BitSet incoming = iprot.readBitSet(2);
      if (incoming.get(0)) {
        struct.operationSrl = iprot.readString();
        struct.setOperationSrlIsSet(true);
      }
      if (incoming.get(1)) {
        struct.operatorID = iprot.readI64();
        struct.setOperatorIDIsSet(true);
      }
    }
  }

}
