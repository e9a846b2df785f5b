package cn.belrilia.framework.web.core;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stand-in for the maker's controller base class (not served by any registry): the logger that the
 * controllers use. The logged-in user comes from each program's own ShiroUtil.
 */
public class ControllerSupport {

    protected final Logger logger = LoggerFactory.getLogger(getClass());
}
