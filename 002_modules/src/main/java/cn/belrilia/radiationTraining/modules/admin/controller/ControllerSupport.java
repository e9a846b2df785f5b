/*
 * Declares an empty admin-package subclass of the framework's ControllerSupport, inheriting all
 * its behaviour unchanged.
 */
package cn.belrilia.radiationTraining.modules.admin.controller;

public class ControllerSupport extends cn.belrilia.framework.web.core.ControllerSupport {

}
