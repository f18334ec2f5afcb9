include "common.thrift"
namespace java com.newland.iot.example

service DictIface {
  common.DictDef getDict(1: common.RequestHeader header, 2: string entryId)
}
