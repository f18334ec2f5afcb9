include "common.thrift"
namespace java com.newland.iot.rpctest

service EchoIface {
  string echo(1: common.RequestHeader header, 2: string text)
}
