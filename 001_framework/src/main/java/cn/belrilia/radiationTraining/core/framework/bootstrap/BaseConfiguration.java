/*
 * Base for configuration classes: each instance gets an SLF4J logger named after its actual
 * subclass.
 */
package cn.belrilia.radiationTraining.core.framework.bootstrap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BaseConfiguration {

	protected final Logger logger = LoggerFactory.getLogger(getClass());

	public BaseConfiguration() {
		super();
	}
}
