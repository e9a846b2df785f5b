/*
 * Wraps each method annotated with AtomEnrollLimit so enrollment operations on one tid and
 * targetId pair cannot overlap. The advice evaluates the annotation's SpEL expressions against the
 * call's arguments and asks IEnrollLockRedisService whether the pair may be operated on. For
 * optType 1 it also marks the pair with start before running the target and clears it with puase
 * afterwards. Refusals and unexpected checked failures both reach the caller as ServiceException.
 */
package cn.belrilia.radiationTraining.modules.training.service.aspect;

import cn.belrilia.radiationTraining.core.framework.annotation.AtomEnrollLimit;
import cn.belrilia.radiationTraining.modules.training.service.redis.IEnrollLockRedisService;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import javax.smarthse.framework.exception.ServiceException;

import lombok.extern.slf4j.Slf4j;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.DefaultParameterNameDiscoverer;
import org.springframework.core.ParameterNameDiscoverer;
import org.springframework.core.StandardReflectionParameterNameDiscoverer;
import org.springframework.core.annotation.Order;
import org.springframework.expression.ExpressionParser;
import org.springframework.expression.spel.standard.SpelExpressionParser;
import org.springframework.expression.spel.support.StandardEvaluationContext;
import org.springframework.stereotype.Component;

/**
 * Order -1 gives this advice precedence over aspects with a larger order value, so the busy check
 * wraps them.
 */
@Aspect
@Component
@Order(-1)
@Slf4j
public class EnrollLimitAspect {

    private static final String BUSY_MSG = "抱歉，当前报名数据正在自动校验中，校验时间较久，请勿重复操作，校验完成后可查看";

    @Autowired
    private IEnrollLockRedisService enrollLockRedisService;



    @Pointcut("@annotation( cn.belrilia.radiationTraining.core.framework.annotation.AtomEnrollLimit)")
    public void logPoinCut() {

    }


    @Around("logPoinCut()")
    public Object limit(ProceedingJoinPoint proceedingJoinPoint){
        MethodSignature signature = (MethodSignature) proceedingJoinPoint.getSignature();
        Method method = signature.getMethod();
        AtomEnrollLimit annotation = method.getAnnotation(AtomEnrollLimit.class);
        int optType = annotation.optType();
        String tidEl = annotation.tid();
        String targetIdEl = annotation.targetId();


        // Each attribute is a SpEL expression over parameter names: tid = "#tid" on a method whose
        // tid argument is 12 evaluates to "12", then 12L. A null or non-numeric result makes
        // Long.valueOf throw before any lock work.
        Long tid = Long.valueOf(parseExpression(tidEl,method,proceedingJoinPoint.getArgs()));
        Long targetId = Long.valueOf(parseExpression(targetIdEl, method, proceedingJoinPoint.getArgs()));

        // 判断是否可操作
        if(!enrollLockRedisService.ifCanEnrollOpt(tid,targetId)){
            throw new ServiceException(1,BUSY_MSG);
        }

        // Only optType 1 holds the pair exclusively; any other value runs the target after the
        // check alone, without marking the pair.
        if(optType == 1){
            // 标识独占资源：另一个请求已标识时不执行
            if(!enrollLockRedisService.start(tid,targetId)){
                // This throw comes before the try, so a refused request never reaches the finally
                // and cannot clear the mark held by the other request.
                throw new ServiceException(1,BUSY_MSG);
            }

            try {
                Object proceed = proceedingJoinPoint.proceed();
                return proceed;
            }catch (ServiceException se){
                // ServiceException and other unchecked exceptions pass through unchanged, so
                // callers see the target's own error.
                throw se;
            }
            catch (RuntimeException re){
                throw re;
            }
            catch (Throwable throwable) {
                // Anything else, checked exceptions and Errors alike, is logged and replaced by a
                // generic ServiceException.
                log.error("Exception：",throwable);
                throwable.printStackTrace();
                throw new ServiceException("报名限制出现未知错误");
            }finally {
                // Runs on success and on every failure path, so the pair is free again once this
                // call ends.
                enrollLockRedisService.puase(tid,targetId);
            }
        }else {
            try {
                Object proceed = proceedingJoinPoint.proceed();
                return proceed;
            }catch (ServiceException se){
                throw se;
            }catch (RuntimeException re){
                throw re;
            }  catch (Throwable throwable) {
                log.error("Exception：",throwable);
                throw new ServiceException("报名限制出现未知错误");
            }
        }
    }

    //  获取方法参数名与参数值的映射
    private static Map<String, Object> getFieldsName(ProceedingJoinPoint joinPoint) {

        Object[] args = joinPoint.getArgs();
        //  DefaultParameterNameDiscoverer处理器，获取方法参数名称
        ParameterNameDiscoverer pnd = new DefaultParameterNameDiscoverer();
        //  获取方法的签名(方法的各个描述信息，返回类型、所属权限、参数等，包括使用的注解)
        MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        //  获取method,最终获取出来的参数就是method的参数
        Method method = signature.getMethod();
        //  获取方法参数名称
        String[] parameterNames = pnd.getParameterNames(method);
        //  参数名与参数值对应
        Map<String, Object> paramMap =  new HashMap(32);
        for (int i = 0; i < parameterNames.length; i++) {
            paramMap.put(parameterNames[i],args[i]);
        }

        return paramMap;
    }


    /**
     * Binds each argument as a #variable named after its parameter and returns the value as a
     * String. Names are read by reflection, so they exist only when the class is compiled with
     * -parameters, and the loop expects as many names as args.
     */
    private String parseExpression(String expressionString,Method method,Object[] args){
        StandardReflectionParameterNameDiscoverer discoverer = new StandardReflectionParameterNameDiscoverer();
        String[] paramNameArr = discoverer.getParameterNames(method);

        ExpressionParser parser = new SpelExpressionParser();
        StandardEvaluationContext context = new StandardEvaluationContext();
        for (int i = 0 ; i < paramNameArr.length; i ++){
            context.setVariable(paramNameArr[i],args[i]);
        }
        String result = parser.parseExpression(expressionString).getValue(context, String.class);
        return result;
    }

}
