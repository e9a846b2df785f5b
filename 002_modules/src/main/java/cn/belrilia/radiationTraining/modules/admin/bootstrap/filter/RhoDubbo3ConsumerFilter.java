/*
 * Copies the logged-in user's identity from Shiro into Dubbo attachments on every outgoing
 * consumer call, so the provider side receives who made the request. The order of -30000 places
 * this filter ahead of filters with larger order values.
 */
package cn.belrilia.radiationTraining.modules.admin.bootstrap.filter;

import cn.belrilia.common.util.Convert;
import cn.belrilia.radiationTraining.modules.admin.bootstrap.security.service.ShiroUtil;

import org.apache.dubbo.common.extension.Activate;
import org.apache.dubbo.rpc.Filter;
import org.apache.dubbo.rpc.Invocation;
import org.apache.dubbo.rpc.Invoker;
import org.apache.dubbo.rpc.Result;
import org.apache.dubbo.rpc.RpcContext;
import org.apache.dubbo.rpc.RpcException;

/**
 * Rho项目 dubbo链路上下文传递
 */
@Activate(group = "consumer", order = -30000)
public class RhoDubbo3ConsumerFilter implements Filter {
    @Override
    public Result invoke(Invoker<?> invoker, Invocation invocation) throws RpcException {
        // The attachments are set before invoker.invoke, so they travel with this call.
        RpcContext.getServiceContext().setAttachment("rho-oidOrCid", Convert.toStr(ShiroUtil.getOid()));
        RpcContext.getServiceContext().setAttachment("rho-userId", Convert.toStr(ShiroUtil.getLoginUserId2()));
        RpcContext.getServiceContext().setAttachment("rho-userName", ShiroUtil.getLoginUsername());
        return invoker.invoke(invocation);
    }
}
