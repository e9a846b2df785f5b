/*
 * Renders Freemarker templates from the classpath into strings, using one Configuration built when
 * the class loads and reused by every call.
 */
package cn.belrilia.radiationTraining.core.framework.utils;

import freemarker.template.Configuration;
import freemarker.template.Template;

import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Freemarker 模板工具: renders a template from the classpath folder templates/.
 */
public class FreemarkUtil {

    /**
     * Freemarker caches loaded templates in this configuration, so repeated renders of one file
     * reuse the parsed template.
     */
    private static final Configuration CONFIGURATION = new Configuration(Configuration.VERSION_2_3_31);

    static {
        CONFIGURATION.setClassForTemplateLoading(FreemarkUtil.class, "/templates");
        CONFIGURATION.setDefaultEncoding(StandardCharsets.UTF_8.name());
    }

    public static String loadFreemarkFile(Map<?, ?> dataMap, String fileName) {
        try (StringWriter writer = new StringWriter()) {
            Template template = CONFIGURATION.getTemplate(fileName);
            template.process(dataMap, writer);
            return writer.toString();
        } catch (Exception e) {
            // A missing template, a template error or a writer failure all become an unchecked
            // exception that names the file.
            throw new IllegalStateException("模板渲染失败: " + fileName, e);
        }
    }
}
