// Structs shared by all services. The Java classes are committed in
// com.newland.iot.common.model and are not generated from this file:
// service IDL includes it to name them.
namespace java com.newland.iot.common.model

struct DictDef {
  1: optional string dict_type,
  2: optional string type_name,
  3: optional string dict_class,
  4: optional string class_name,
  5: optional string entry_id,
  6: optional string parent_entry_id,
  7: optional string entry_name,
  8: optional string entry_desc
}

struct RequestHeader {
  1: optional string operationSrl,
  2: optional i64 operatorID
}
