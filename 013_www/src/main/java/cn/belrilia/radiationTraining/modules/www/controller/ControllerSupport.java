package cn.belrilia.radiationTraining.modules.www.controller;

/**
 * 所有controller 应该继承该类
 * 此处存放所有controller的公共数据
 */
public class ControllerSupport extends cn.belrilia.framework.web.core.ControllerSupport {

}
