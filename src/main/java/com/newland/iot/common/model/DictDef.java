/*
 * Holds one record of eight optional string fields and converts it to and from Thrift's wire
 * formats. A field counts as present exactly when it is non-null; there are no separate presence
 * flags, so every setter, reader and comparison goes through that null test. The read and write
 * methods pick an encoder from a static map using the scheme class the protocol reports. The
 * standard encoder writes tagged fields with ids 1 to 8, and the tuple encoder writes an 8-bit
 * presence mask followed by the present strings. Java serialization is routed through the compact
 * protocol, while equality and ordering walk the fields in id order.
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

public class DictDef implements TBase<DictDef, DictDef._Fields>, Serializable, Cloneable, Comparable<DictDef> {
  /**
   * Struct name passed to writeStructBegin by the standard encoder.
   */
  private static final TStruct STRUCT_DESC = new TStruct("DictDef");

  /**
   * Each descriptor pairs a wire name and the STRING type with a numeric id. These ids must match
   * the _Fields constants and the case labels in the standard reader, and they identify fields on
   * the wire, so renumbering one makes earlier encoded data decode into the wrong field.
   */
  private static final TField DICT_TYPE_FIELD_DESC = new TField("dict_type", TType.STRING, (short)1);
  private static final TField TYPE_NAME_FIELD_DESC = new TField("type_name", TType.STRING, (short)2);
  private static final TField DICT_CLASS_FIELD_DESC = new TField("dict_class", TType.STRING, (short)3);
  private static final TField CLASS_NAME_FIELD_DESC = new TField("class_name", TType.STRING, (short)4);
  private static final TField ENTRY_ID_FIELD_DESC = new TField("entry_id", TType.STRING, (short)5);
  private static final TField PARENT_ENTRY_ID_FIELD_DESC = new TField("parent_entry_id", TType.STRING, (short)6);
  private static final TField ENTRY_NAME_FIELD_DESC = new TField("entry_name", TType.STRING, (short)7);
  private static final TField ENTRY_DESC_FIELD_DESC = new TField("entry_desc", TType.STRING, (short)8);

  /**
   * Lookup table used by read and write: the key is the scheme class returned by the protocol's
   * getScheme(), and the value builds the encoder for it. Only the standard and tuple scheme
   * classes are registered here.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    schemes.put(StandardScheme.class, new DictDefStandardSchemeFactory());
    schemes.put(TupleScheme.class, new DictDefTupleSchemeFactory());
  }

  /**
   * Presence is the null test itself, so assigning null to any of these fields is the same as
   * unsetting it, and an empty string still counts as set.
   */
  private String dict_type; // optional
  private String type_name; // optional
  private String dict_class; // optional
  private String class_name; // optional
  private String entry_id; // optional
  private String parent_entry_id; // optional
  private String entry_name; // optional
  private String entry_desc; // optional

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements TFieldIdEnum {
    DICT_TYPE((short)1, "dict_type"),
    TYPE_NAME((short)2, "type_name"),
    DICT_CLASS((short)3, "dict_class"),
    CLASS_NAME((short)4, "class_name"),
    ENTRY_ID((short)5, "entry_id"),
    PARENT_ENTRY_ID((short)6, "parent_entry_id"),
    ENTRY_NAME((short)7, "entry_name"),
    ENTRY_DESC((short)8, "entry_desc");

    /**
     * Filled once from every constant by the static block below. findByName is an exact,
     * case-sensitive match on the wire name and returns null for any name not listed.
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
      // Maps wire ids 1 to 8 to constants. Any other id, including 0 or a negative value, yields
      // null rather than an exception.
      switch(fieldId) {
        case 1: // DICT_TYPE
          return DICT_TYPE;
        case 2: // TYPE_NAME
          return TYPE_NAME;
        case 3: // DICT_CLASS
          return DICT_CLASS;
        case 4: // CLASS_NAME
          return CLASS_NAME;
        case 5: // ENTRY_ID
          return ENTRY_ID;
        case 6: // PARENT_ENTRY_ID
          return PARENT_ENTRY_ID;
        case 7: // ENTRY_NAME
          return ENTRY_NAME;
        case 8: // ENTRY_DESC
          return ENTRY_DESC;
        default:
          return null;
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, throwing an exception
     * if it is not found.
     */
    public static _Fields findByThriftIdOrThrow(int fieldId) {
      // For example, findByThriftIdOrThrow(9) throws IllegalArgumentException with the message
      // "Field 9 doesn't exist!", whereas findByThriftId(9) would return null.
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

  private _Fields optionals[] = {_Fields.DICT_TYPE,_Fields.TYPE_NAME,_Fields.DICT_CLASS,_Fields.CLASS_NAME,_Fields.ENTRY_ID,_Fields.PARENT_ENTRY_ID,_Fields.ENTRY_NAME,_Fields.ENTRY_DESC};
  /**
   * Metadata for each field, all marked OPTIONAL with STRING values. It is built in an EnumMap so
   * iteration follows declaration order, wrapped read-only, and registered under DictDef.class so
   * generic Thrift utilities can look it up by struct class.
   */
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    tmpMap.put(_Fields.DICT_TYPE, new FieldMetaData("dict_type", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.TYPE_NAME, new FieldMetaData("type_name", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.DICT_CLASS, new FieldMetaData("dict_class", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.CLASS_NAME, new FieldMetaData("class_name", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.ENTRY_ID, new FieldMetaData("entry_id", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.PARENT_ENTRY_ID, new FieldMetaData("parent_entry_id", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.ENTRY_NAME, new FieldMetaData("entry_name", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.ENTRY_DESC, new FieldMetaData("entry_desc", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(DictDef.class, metaDataMap);
  }

  public DictDef() {
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public DictDef(DictDef other) {
    if (other.isSetDict_type()) {
      this.dict_type = other.dict_type;
    }
    if (other.isSetType_name()) {
      this.type_name = other.type_name;
    }
    if (other.isSetDict_class()) {
      this.dict_class = other.dict_class;
    }
    if (other.isSetClass_name()) {
      this.class_name = other.class_name;
    }
    if (other.isSetEntry_id()) {
      this.entry_id = other.entry_id;
    }
    if (other.isSetParent_entry_id()) {
      this.parent_entry_id = other.parent_entry_id;
    }
    if (other.isSetEntry_name()) {
      this.entry_name = other.entry_name;
    }
    if (other.isSetEntry_desc()) {
      this.entry_desc = other.entry_desc;
    }
  }

  /**
   * Equivalent to the copy constructor applied to this instance; the result equals this one but is
   * a separate object.
   */
  public DictDef deepCopy() {
    return new DictDef(this);
  }

  @Override
  public void clear() {
    // Nulling every field returns the instance to the same state as a newly constructed one, with
    // all fields unset.
    this.dict_type = null;
    this.type_name = null;
    this.dict_class = null;
    this.class_name = null;
    this.entry_id = null;
    this.parent_entry_id = null;
    this.entry_name = null;
    this.entry_desc = null;
  }

  public String getDict_type() {
    return this.dict_type;
  }

  /**
   * Passing null here has the same effect as unsetDict_type, because presence is derived from the
   * value.
   */
  public void setDict_type(String dict_type) {
    this.dict_type = dict_type;
  }

  public void unsetDict_type() {
    this.dict_type = null;
  }

  /** Returns true if field dict_type is set (has been assigned a value) and false otherwise */
  public boolean isSetDict_type() {
    return this.dict_type != null;
  }

  /**
   * Calling this with true does nothing, because a field can only become set by assigning a
   * non-null value. The readers call it after assigning a string, where it has no effect; only
   * false changes state, by clearing the field.
   */
  public void setDict_typeIsSet(boolean value) {
    if (!value) {
      this.dict_type = null;
    }
  }

  public String getType_name() {
    return this.type_name;
  }

  /**
   * Like the other setters, a null argument leaves the field unset.
   */
  public void setType_name(String type_name) {
    this.type_name = type_name;
  }

  public void unsetType_name() {
    this.type_name = null;
  }

  /** Returns true if field type_name is set (has been assigned a value) and false otherwise */
  public boolean isSetType_name() {
    return this.type_name != null;
  }

  /**
   * Same pattern as setDict_typeIsSet: true is ignored and false clears the field.
   */
  public void setType_nameIsSet(boolean value) {
    if (!value) {
      this.type_name = null;
    }
  }

  public String getDict_class() {
    return this.dict_class;
  }

  public void setDict_class(String dict_class) {
    this.dict_class = dict_class;
  }

  public void unsetDict_class() {
    this.dict_class = null;
  }

  /** Returns true if field dict_class is set (has been assigned a value) and false otherwise */
  public boolean isSetDict_class() {
    return this.dict_class != null;
  }

  public void setDict_classIsSet(boolean value) {
    if (!value) {
      this.dict_class = null;
    }
  }

  public String getClass_name() {
    return this.class_name;
  }

  public void setClass_name(String class_name) {
    this.class_name = class_name;
  }

  public void unsetClass_name() {
    this.class_name = null;
  }

  /** Returns true if field class_name is set (has been assigned a value) and false otherwise */
  public boolean isSetClass_name() {
    return this.class_name != null;
  }

  public void setClass_nameIsSet(boolean value) {
    if (!value) {
      this.class_name = null;
    }
  }

  public String getEntry_id() {
    return this.entry_id;
  }

  public void setEntry_id(String entry_id) {
    this.entry_id = entry_id;
  }

  public void unsetEntry_id() {
    this.entry_id = null;
  }

  /** Returns true if field entry_id is set (has been assigned a value) and false otherwise */
  public boolean isSetEntry_id() {
    return this.entry_id != null;
  }

  public void setEntry_idIsSet(boolean value) {
    if (!value) {
      this.entry_id = null;
    }
  }

  public String getParent_entry_id() {
    return this.parent_entry_id;
  }

  public void setParent_entry_id(String parent_entry_id) {
    this.parent_entry_id = parent_entry_id;
  }

  public void unsetParent_entry_id() {
    this.parent_entry_id = null;
  }

  /** Returns true if field parent_entry_id is set (has been assigned a value) and false otherwise */
  public boolean isSetParent_entry_id() {
    return this.parent_entry_id != null;
  }

  public void setParent_entry_idIsSet(boolean value) {
    if (!value) {
      this.parent_entry_id = null;
    }
  }

  public String getEntry_name() {
    return this.entry_name;
  }

  public void setEntry_name(String entry_name) {
    this.entry_name = entry_name;
  }

  public void unsetEntry_name() {
    this.entry_name = null;
  }

  /** Returns true if field entry_name is set (has been assigned a value) and false otherwise */
  public boolean isSetEntry_name() {
    return this.entry_name != null;
  }

  public void setEntry_nameIsSet(boolean value) {
    if (!value) {
      this.entry_name = null;
    }
  }

  public String getEntry_desc() {
    return this.entry_desc;
  }

  public void setEntry_desc(String entry_desc) {
    this.entry_desc = entry_desc;
  }

  public void unsetEntry_desc() {
    this.entry_desc = null;
  }

  /** Returns true if field entry_desc is set (has been assigned a value) and false otherwise */
  public boolean isSetEntry_desc() {
    return this.entry_desc != null;
  }

  public void setEntry_descIsSet(boolean value) {
    if (!value) {
      this.entry_desc = null;
    }
  }

  /**
   * Generic setter keyed by field constant. A null value unsets the field; any other value is cast
   * to String, so a non-String argument throws ClassCastException. A null field constant makes the
   * switch throw NullPointerException.
   */
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case DICT_TYPE:
      if (value == null) {
        unsetDict_type();
      } else {
        setDict_type((String)value);
      }
      break;

    case TYPE_NAME:
      if (value == null) {
        unsetType_name();
      } else {
        setType_name((String)value);
      }
      break;

    case DICT_CLASS:
      if (value == null) {
        unsetDict_class();
      } else {
        setDict_class((String)value);
      }
      break;

    case CLASS_NAME:
      if (value == null) {
        unsetClass_name();
      } else {
        setClass_name((String)value);
      }
      break;

    case ENTRY_ID:
      if (value == null) {
        unsetEntry_id();
      } else {
        setEntry_id((String)value);
      }
      break;

    case PARENT_ENTRY_ID:
      if (value == null) {
        unsetParent_entry_id();
      } else {
        setParent_entry_id((String)value);
      }
      break;

    case ENTRY_NAME:
      if (value == null) {
        unsetEntry_name();
      } else {
        setEntry_name((String)value);
      }
      break;

    case ENTRY_DESC:
      if (value == null) {
        unsetEntry_desc();
      } else {
        setEntry_desc((String)value);
      }
      break;

    }
  }

  /**
   * Returns the raw string, or null when the field is unset. The closing IllegalStateException is
   * reached only by a constant that has no case here.
   */
  public Object getFieldValue(_Fields field) {
    switch (field) {
    case DICT_TYPE:
      return getDict_type();

    case TYPE_NAME:
      return getType_name();

    case DICT_CLASS:
      return getDict_class();

    case CLASS_NAME:
      return getClass_name();

    case ENTRY_ID:
      return getEntry_id();

    case PARENT_ENTRY_ID:
      return getParent_entry_id();

    case ENTRY_NAME:
      return getEntry_name();

    case ENTRY_DESC:
      return getEntry_desc();

    }
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // A null constant is rejected explicitly with IllegalArgumentException rather than letting the
    // switch fail.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case DICT_TYPE:
      return isSetDict_type();
    case TYPE_NAME:
      return isSetType_name();
    case DICT_CLASS:
      return isSetDict_class();
    case CLASS_NAME:
      return isSetClass_name();
    case ENTRY_ID:
      return isSetEntry_id();
    case PARENT_ENTRY_ID:
      return isSetParent_entry_id();
    case ENTRY_NAME:
      return isSetEntry_name();
    case ENTRY_DESC:
      return isSetEntry_desc();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    // Null and objects of other types compare unequal; other DictDef instances go to the
    // field-by-field overload.
    if (that == null)
      return false;
    if (that instanceof DictDef)
      return this.equals((DictDef)that);
    return false;
  }

  /**
   * Compares fields in id order. Two absent values count as equal, one absent and one present
   * means unequal, and two present values are compared with String.equals. For example, if one
   * instance has entry_id "7" and the other has no entry_id, the entry_id block returns false even
   * when all earlier fields match.
   */
  public boolean equals(DictDef that) {
    if (that == null)
      return false;

    // The leading true && does not change the result; the value is just the presence test.
    boolean this_present_dict_type = true && this.isSetDict_type();
    boolean that_present_dict_type = true && that.isSetDict_type();
    if (this_present_dict_type || that_present_dict_type) {
      if (!(this_present_dict_type && that_present_dict_type))
        return false;
      if (!this.dict_type.equals(that.dict_type))
        return false;
    }

    boolean this_present_type_name = true && this.isSetType_name();
    boolean that_present_type_name = true && that.isSetType_name();
    if (this_present_type_name || that_present_type_name) {
      if (!(this_present_type_name && that_present_type_name))
        return false;
      if (!this.type_name.equals(that.type_name))
        return false;
    }

    boolean this_present_dict_class = true && this.isSetDict_class();
    boolean that_present_dict_class = true && that.isSetDict_class();
    if (this_present_dict_class || that_present_dict_class) {
      if (!(this_present_dict_class && that_present_dict_class))
        return false;
      if (!this.dict_class.equals(that.dict_class))
        return false;
    }

    boolean this_present_class_name = true && this.isSetClass_name();
    boolean that_present_class_name = true && that.isSetClass_name();
    if (this_present_class_name || that_present_class_name) {
      if (!(this_present_class_name && that_present_class_name))
        return false;
      if (!this.class_name.equals(that.class_name))
        return false;
    }

    boolean this_present_entry_id = true && this.isSetEntry_id();
    boolean that_present_entry_id = true && that.isSetEntry_id();
    if (this_present_entry_id || that_present_entry_id) {
      if (!(this_present_entry_id && that_present_entry_id))
        return false;
      if (!this.entry_id.equals(that.entry_id))
        return false;
    }

    boolean this_present_parent_entry_id = true && this.isSetParent_entry_id();
    boolean that_present_parent_entry_id = true && that.isSetParent_entry_id();
    if (this_present_parent_entry_id || that_present_parent_entry_id) {
      if (!(this_present_parent_entry_id && that_present_parent_entry_id))
        return false;
      if (!this.parent_entry_id.equals(that.parent_entry_id))
        return false;
    }

    boolean this_present_entry_name = true && this.isSetEntry_name();
    boolean that_present_entry_name = true && that.isSetEntry_name();
    if (this_present_entry_name || that_present_entry_name) {
      if (!(this_present_entry_name && that_present_entry_name))
        return false;
      if (!this.entry_name.equals(that.entry_name))
        return false;
    }

    boolean this_present_entry_desc = true && this.isSetEntry_desc();
    boolean that_present_entry_desc = true && that.isSetEntry_desc();
    if (this_present_entry_desc || that_present_entry_desc) {
      if (!(this_present_entry_desc && that_present_entry_desc))
        return false;
      if (!this.entry_desc.equals(that.entry_desc))
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    return 0;
  }

  @Override
  public int compareTo(DictDef other) {
    // Instances of different runtime classes, such as subclasses, are ordered by class name before
    // any field is examined. A null argument throws NullPointerException here.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // Presence is compared first with Boolean.compareTo, where false sorts before true, so an
    // instance missing a field orders before one that has it. For example, if this instance has no
    // dict_type and the other has "x", the result is -1 and no later field is looked at.
    lastComparison = Boolean.valueOf(isSetDict_type()).compareTo(other.isSetDict_type());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDict_type()) {
      // When both have the field, the strings are compared lexicographically by TBaseHelper, and
      // the first non-zero result decides the order.
      lastComparison = TBaseHelper.compareTo(this.dict_type, other.dict_type);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetType_name()).compareTo(other.isSetType_name());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetType_name()) {
      lastComparison = TBaseHelper.compareTo(this.type_name, other.type_name);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetDict_class()).compareTo(other.isSetDict_class());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDict_class()) {
      lastComparison = TBaseHelper.compareTo(this.dict_class, other.dict_class);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetClass_name()).compareTo(other.isSetClass_name());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetClass_name()) {
      lastComparison = TBaseHelper.compareTo(this.class_name, other.class_name);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetEntry_id()).compareTo(other.isSetEntry_id());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetEntry_id()) {
      lastComparison = TBaseHelper.compareTo(this.entry_id, other.entry_id);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetParent_entry_id()).compareTo(other.isSetParent_entry_id());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetParent_entry_id()) {
      lastComparison = TBaseHelper.compareTo(this.parent_entry_id, other.parent_entry_id);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetEntry_name()).compareTo(other.isSetEntry_name());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetEntry_name()) {
      lastComparison = TBaseHelper.compareTo(this.entry_name, other.entry_name);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetEntry_desc()).compareTo(other.isSetEntry_desc());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetEntry_desc()) {
      lastComparison = TBaseHelper.compareTo(this.entry_desc, other.entry_desc);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    // Zero only when every field agrees in both presence and value, which matches the cases where
    // equals returns true.
    return 0;
  }

  /**
   * Delegates to the id switch, so an unknown id gives null.
   */
  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  /**
   * The protocol chooses the encoding through getScheme(). Reading assigns only the fields found
   * in the input and never clears the others, so reusing an instance can keep stale values unless
   * clear() is called first.
   */
  public void read(TProtocol iprot) throws TException {
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  /**
   * Encodes through the same scheme lookup as read, so the same protocol type must be used to
   * decode the output.
   */
  public void write(TProtocol oprot) throws TException {
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    // Only set fields are printed, in id order. For example, an instance with just entry_id "5"
    // and entry_name "A" prints as DictDef(entry_id:5, entry_name:A).
    StringBuilder sb = new StringBuilder("DictDef(");
    // Tracks whether any field has been printed yet, so the ", " separator is only added between
    // fields and never before the first one.
    boolean first = true;

    if (isSetDict_type()) {
      sb.append("dict_type:");
      if (this.dict_type == null) {
        sb.append("null");
      } else {
        sb.append(this.dict_type);
      }
      first = false;
    }
    if (isSetType_name()) {
      if (!first) sb.append(", ");
      sb.append("type_name:");
      if (this.type_name == null) {
        sb.append("null");
      } else {
        sb.append(this.type_name);
      }
      first = false;
    }
    if (isSetDict_class()) {
      if (!first) sb.append(", ");
      sb.append("dict_class:");
      if (this.dict_class == null) {
        sb.append("null");
      } else {
        sb.append(this.dict_class);
      }
      first = false;
    }
    if (isSetClass_name()) {
      if (!first) sb.append(", ");
      sb.append("class_name:");
      if (this.class_name == null) {
        sb.append("null");
      } else {
        sb.append(this.class_name);
      }
      first = false;
    }
    if (isSetEntry_id()) {
      if (!first) sb.append(", ");
      sb.append("entry_id:");
      if (this.entry_id == null) {
        sb.append("null");
      } else {
        sb.append(this.entry_id);
      }
      first = false;
    }
    if (isSetParent_entry_id()) {
      if (!first) sb.append(", ");
      sb.append("parent_entry_id:");
      if (this.parent_entry_id == null) {
        sb.append("null");
      } else {
        sb.append(this.parent_entry_id);
      }
      first = false;
    }
    if (isSetEntry_name()) {
      if (!first) sb.append(", ");
      sb.append("entry_name:");
      if (this.entry_name == null) {
        sb.append("null");
      } else {
        sb.append(this.entry_name);
      }
      first = false;
    }
    if (isSetEntry_desc()) {
      if (!first) sb.append(", ");
      sb.append("entry_desc:");
      if (this.entry_desc == null) {
        sb.append("null");
      } else {
        sb.append(this.entry_desc);
      }
      first = false;
    }
    sb.append(")");
    return sb.toString();
  }

  /**
   * Has no checks because every field is optional. The standard encoder calls it after reading and
   * before writing.
   */
  public void validate() throws TException {
  }

  /**
   * Replaces default Java serialization with Thrift's compact encoding over the object stream.
   * TException is wrapped because this hook may only throw IOException.
   */
  private void writeObject(ObjectOutputStream out) throws IOException {
    try {
      write(new TCompactProtocol(new TIOStreamTransport(out)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

  /**
   * Restores the fields by decoding the compact encoding produced by writeObject; the two must
   * stay symmetric or deserialization fails.
   */
  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    try {
      read(new TCompactProtocol(new TIOStreamTransport(in)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

  /**
   * Returns a new encoder on each call; read and write obtain one per invocation through the
   * schemes map.
   */
  private static class DictDefStandardSchemeFactory implements SchemeFactory {
    public DictDefStandardScheme getScheme() {
      return new DictDefStandardScheme();
    }
  }

  /**
   * Tagged-field encoding: each field carries its id and type on the wire, so the fields can
   * appear in any order and unknown ids can be skipped.
   */
  private static class DictDefStandardScheme extends StandardScheme<DictDef> {

    public void read(TProtocol iprot, DictDef struct) throws TException {
      TField schemeField;
      // Reads field headers until the STOP marker that the writer places after the last field.
      iprot.readStructBegin();
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        if (schemeField.type == TType.STOP) { 
          break;
        }
        // A known id with the expected STRING type is assigned. A known id with any other type, or
        // an id outside 1 to 8, is skipped with TProtocolUtil.skip, so input carrying extra or
        // changed fields still decodes.
        switch (schemeField.id) {
          case 1: // DICT_TYPE
            if (schemeField.type == TType.STRING) {
              struct.dict_type = iprot.readString();
              // Has no effect, since the field became set as soon as the non-null string was
              // assigned.
              struct.setDict_typeIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // TYPE_NAME
            if (schemeField.type == TType.STRING) {
              struct.type_name = iprot.readString();
              struct.setType_nameIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3: // DICT_CLASS
            if (schemeField.type == TType.STRING) {
              struct.dict_class = iprot.readString();
              struct.setDict_classIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 4: // CLASS_NAME
            if (schemeField.type == TType.STRING) {
              struct.class_name = iprot.readString();
              struct.setClass_nameIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 5: // ENTRY_ID
            if (schemeField.type == TType.STRING) {
              struct.entry_id = iprot.readString();
              struct.setEntry_idIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 6: // PARENT_ENTRY_ID
            if (schemeField.type == TType.STRING) {
              struct.parent_entry_id = iprot.readString();
              struct.setParent_entry_idIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 7: // ENTRY_NAME
            if (schemeField.type == TType.STRING) {
              struct.entry_name = iprot.readString();
              struct.setEntry_nameIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 8: // ENTRY_DESC
            if (schemeField.type == TType.STRING) {
              struct.entry_desc = iprot.readString();
              struct.setEntry_descIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          default:
            TProtocolUtil.skip(iprot, schemeField.type);
        }
        // Each field read must be closed before the next header is read, to keep the protocol's
        // field state balanced.
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
      // Runs after readStructEnd, so it sees the fully decoded struct.
      struct.validate();
    }

    public void write(TProtocol oprot, DictDef struct) throws TException {
      struct.validate();

      // Writes only the non-null fields, in id order. The two nested tests in each block check the
      // same condition.
      oprot.writeStructBegin(STRUCT_DESC);
      if (struct.dict_type != null) {
        if (struct.isSetDict_type()) {
          oprot.writeFieldBegin(DICT_TYPE_FIELD_DESC);
          oprot.writeString(struct.dict_type);
          oprot.writeFieldEnd();
        }
      }
      if (struct.type_name != null) {
        if (struct.isSetType_name()) {
          oprot.writeFieldBegin(TYPE_NAME_FIELD_DESC);
          oprot.writeString(struct.type_name);
          oprot.writeFieldEnd();
        }
      }
      if (struct.dict_class != null) {
        if (struct.isSetDict_class()) {
          oprot.writeFieldBegin(DICT_CLASS_FIELD_DESC);
          oprot.writeString(struct.dict_class);
          oprot.writeFieldEnd();
        }
      }
      if (struct.class_name != null) {
        if (struct.isSetClass_name()) {
          oprot.writeFieldBegin(CLASS_NAME_FIELD_DESC);
          oprot.writeString(struct.class_name);
          oprot.writeFieldEnd();
        }
      }
      if (struct.entry_id != null) {
        if (struct.isSetEntry_id()) {
          oprot.writeFieldBegin(ENTRY_ID_FIELD_DESC);
          oprot.writeString(struct.entry_id);
          oprot.writeFieldEnd();
        }
      }
      if (struct.parent_entry_id != null) {
        if (struct.isSetParent_entry_id()) {
          oprot.writeFieldBegin(PARENT_ENTRY_ID_FIELD_DESC);
          oprot.writeString(struct.parent_entry_id);
          oprot.writeFieldEnd();
        }
      }
      if (struct.entry_name != null) {
        if (struct.isSetEntry_name()) {
          oprot.writeFieldBegin(ENTRY_NAME_FIELD_DESC);
          oprot.writeString(struct.entry_name);
          oprot.writeFieldEnd();
        }
      }
      if (struct.entry_desc != null) {
        if (struct.isSetEntry_desc()) {
          oprot.writeFieldBegin(ENTRY_DESC_FIELD_DESC);
          oprot.writeString(struct.entry_desc);
          oprot.writeFieldEnd();
        }
      }
      // The STOP marker ends the field list; the standard reader's loop depends on it to
      // terminate.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class DictDefTupleSchemeFactory implements SchemeFactory {
    public DictDefTupleScheme getScheme() {
      return new DictDefTupleScheme();
    }
  }

  /**
   * Compact encoding without per-field tags: the writer and reader must agree on the bit positions
   * and the order in which the strings follow. The cast means this encoder only works with a
   * TTupleProtocol.
   */
  private static class DictDefTupleScheme extends TupleScheme<DictDef> {

    @Override
    public void write(TProtocol prot, DictDef struct) throws TException {
      TTupleProtocol oprot = (TTupleProtocol) prot;
      // Bit i stands for the field with id i+1. For example, an instance with only type_name and
      // entry_desc set produces bits 1 and 7.
      BitSet optionals = new BitSet();
      if (struct.isSetDict_type()) {
        optionals.set(0);
      }
      if (struct.isSetType_name()) {
        optionals.set(1);
      }
      if (struct.isSetDict_class()) {
        optionals.set(2);
      }
      if (struct.isSetClass_name()) {
        optionals.set(3);
      }
      if (struct.isSetEntry_id()) {
        optionals.set(4);
      }
      if (struct.isSetParent_entry_id()) {
        optionals.set(5);
      }
      if (struct.isSetEntry_name()) {
        optionals.set(6);
      }
      if (struct.isSetEntry_desc()) {
        optionals.set(7);
      }
      // Exactly 8 bits are written, one per field, matching readBitSet(8) in the reader.
      oprot.writeBitSet(optionals, 8);
      // Present strings follow in bit order with no tags, so the reader must consume them in this
      // same sequence.
      if (struct.isSetDict_type()) {
        oprot.writeString(struct.dict_type);
      }
      if (struct.isSetType_name()) {
        oprot.writeString(struct.type_name);
      }
      if (struct.isSetDict_class()) {
        oprot.writeString(struct.dict_class);
      }
      if (struct.isSetClass_name()) {
        oprot.writeString(struct.class_name);
      }
      if (struct.isSetEntry_id()) {
        oprot.writeString(struct.entry_id);
      }
      if (struct.isSetParent_entry_id()) {
        oprot.writeString(struct.parent_entry_id);
      }
      if (struct.isSetEntry_name()) {
        oprot.writeString(struct.entry_name);
      }
      if (struct.isSetEntry_desc()) {
        oprot.writeString(struct.entry_desc);
      }
    }

    @Override
    public void read(TProtocol prot, DictDef struct) throws TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // Reads the 8-bit presence mask; each set bit means the next string in the stream belongs to
      // that field.
      BitSet incoming = iprot.readBitSet(8);
      // Fields whose bit is clear are left untouched rather than cleared, so any value already in
      // the instance survives the read.
      if (incoming.get(0)) {
        struct.dict_type = iprot.readString();
        struct.setDict_typeIsSet(true);
      }
      if (incoming.get(1)) {
        struct.type_name = iprot.readString();
        struct.setType_nameIsSet(true);
      }
      if (incoming.get(2)) {
        struct.dict_class = iprot.readString();
        struct.setDict_classIsSet(true);
      }
      if (incoming.get(3)) {
        struct.class_name = iprot.readString();
        struct.setClass_nameIsSet(true);
      }
      if (incoming.get(4)) {
        struct.entry_id = iprot.readString();
        struct.setEntry_idIsSet(true);
      }
      if (incoming.get(5)) {
        struct.parent_entry_id = iprot.readString();
        struct.setParent_entry_idIsSet(true);
      }
      if (incoming.get(6)) {
        struct.entry_name = iprot.readString();
        struct.setEntry_nameIsSet(true);
      }
      if (incoming.get(7)) {
        struct.entry_desc = iprot.readString();
        struct.setEntry_descIsSet(true);
      }
    }
  }

}
