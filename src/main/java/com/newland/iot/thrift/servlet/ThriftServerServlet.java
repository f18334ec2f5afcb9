/*
 * Starts a Thrift socket server from servlet init when the configuration selects socket mode. Each
 * configured service entry pairs a generated service class with a Spring bean name. Reflection
 * wraps the bean in that class's $Processor, built through its $Iface constructor. The processor
 * is registered under the bean name in one TMultiplexedProcessor. A background thread then serves
 * all services on one port through a thread pool, using the protocol chosen in setTransProtocol.
 */
package com.newland.iot.thrift.servlet;

import com.newland.iot.common.spring.SpringContext;
import com.newland.iot.thrift.util.ThriftConfig;

import java.lang.reflect.Constructor;
import java.util.List;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

import org.apache.log4j.Logger;
import org.apache.thrift.TMultiplexedProcessor;
import org.apache.thrift.TProcessor;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TJSONProtocol;
import org.apache.thrift.protocol.TProtocolFactory;
import org.apache.thrift.server.TServer;
import org.apache.thrift.server.TThreadPoolServer;
import org.apache.thrift.transport.TServerSocket;

public class ThriftServerServlet extends HttpServlet {

    /** serialVersionUID */
	private static final long serialVersionUID = 999L;
	Logger log = Logger.getLogger(ThriftServerServlet.class);
	
	/**
	 * This flag is static, so every instance shares it. init skips startup when it is true, and
	 * the catch in startThriftServer sets it back to false.
	 */
	private static boolean hasInit = false;
	
    @Override
	public void init(ServletConfig config) throws ServletException {
    	if(hasInit){
    		return;
    	}
		// init stores the config before startup so getServletConfig works for the servlet.
		super.init(config);
		//初始化服务接口类
		startThriftServer();
	}

    private void startThriftServer(){
    	int thriftUseType = ThriftConfig.getThriftUseType();
    	// Any other use type leaves init finished with no server running.
    	if(thriftUseType!=ThriftConfig.USE_TYPE_SOCKET){
    		log.error("不开启THRIFT SOCKET服务端!");
    		return ;
    	}
    	try {
    		//获取服务接口列表
			List<String> serviceList = ThriftConfig.getServiceList();
			if(serviceList==null || serviceList.size()==0){
				log.error("没有配置接口地址");
				return ;
			}
			// The listening port is opened here, before the worker thread starts, so a bind
			// failure lands in the outer catch.
			TServerSocket serverTransport = new TServerSocket(ThriftConfig.getSocketPort());
			//多接口服务处理类
		    TMultiplexedProcessor mainProcessor = new TMultiplexedProcessor();
			//循环整理各个接口的处理类Processor
			for(String str:serviceList){
                // For example, "com.x.FooService" + separator + "fooBean" loads
                // com.x.FooService$Processor and com.x.FooService$Iface and registers the result
                // under "fooBean". An entry without a separator throws
                // ArrayIndexOutOfBoundsException into the outer catch.
                String[] arr = str.split(ThriftConfig.NORMAL_SEPARATOR);
                String faceClassName = arr[0];
                String beanName = arr[1];
                //1 生成实现类的对象
                log.info("绑定服务:"+faceClassName);
                Object handlerObj = SpringContext.getBean(beanName);
                //2 内部类Processor的反射对象
                Class processorClass = ThriftConfig.loadInnerClass(faceClassName+"$Processor");
                //3 接口的反射对象
                Class paramTypes = ThriftConfig.loadInnerClass(faceClassName+"$Iface");
                //4 内部类Processor的构造方法
                Constructor proConstruct = getConstructor(processorClass,paramTypes);
                //5 生成Processor实现类对象
                TProcessor tProcessor = (TProcessor) proConstruct.newInstance(handlerObj);
				// Clients must pass this bean name as the service name in TMultiplexedProtocol,
				// because the multiplexed processor dispatches on it.
				mainProcessor.registerProcessor(beanName, tProcessor);
			}
			//线程池处理模式
		    Runnable serverRunnable = new Runnable(){
		      public void run(){
		    	TThreadPoolServer.Args args = new TThreadPoolServer.Args(serverTransport);
		  		args.processor(mainProcessor);
		  		setTransProtocol(args);
		  		TServer server = new TThreadPoolServer(args);
		      	log.info("THRIFT服务端启动成功!");
		        try {
					// serve() blocks until the server stops, which is why it runs on its own
					// thread and init can return.
					server.serve();
				} catch (Exception e) {
					log.info("THRIFT服务端启动失败!");
				}
		      }
		    };
		    new Thread(serverRunnable).start();
		} catch (Exception e) {
			e.printStackTrace();
			hasInit = false;
			log.info("THRIFT服务端启动失败!");
		}
    }
	
    /**
     * 设置通讯协议
     * @param args
     */
    private void setTransProtocol(TThreadPoolServer.Args args){
    	//1 binary 2 compact 3 json
    	TProtocolFactory  protocolFactory = new  TBinaryProtocol.Factory();
    	int protocolType = ThriftConfig.getProtocolType();
    	// The client must use the same protocol: 2 means compact, 3 means JSON, and any other
    	// value keeps binary.
    	if(protocolType==2){
    		protocolFactory = new TCompactProtocol.Factory(); 
    	}else if(protocolType==3){
    		protocolFactory = new TJSONProtocol.Factory();
    	}
    	args.protocolFactory(protocolFactory);//设置通讯协议
    }
	
    /**
     * 生成 thrift的Processor类
     * @param processorClass
     * @param paramTypes
     * @return
     */
    private Constructor getConstructor(Class processorClass, Class paramTypes){
    	System.out.println("paramTypes:"+paramTypes.getName());
    	try {
    		//只取public
    		Constructor cs = processorClass.getConstructor(paramTypes);
    		return cs;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
    }
}
