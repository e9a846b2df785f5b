package cn.belrilia.radiationTraining.modules.admin.controller;

/**
 * Adds nothing. Admin controllers extend this to inherit the core ControllerSupport.
 */
public class ControllerSupport extends cn.belrilia.radiationTraining.core.framework.controller.ControllerSupport {

}
