/*
 * Builds Swagger 2 API documentation for the admin controllers, except when the pro profile is
 * active. It exposes one ungrouped docket and eight named groups. Each grouped docket comes from
 * the shared private builder, given a display name and a controller package. Every docket takes
 * its title and version from the same apiInfo metadata. Only handler methods carrying
 * @ApiOperation are documented, so endpoints without that annotation appear in no docket.
 */
package cn.belrilia.radiationTraining.modules.admin.bootstrap;

import io.swagger.annotations.ApiOperation;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Profile;

import springfox.documentation.builders.ApiInfoBuilder;
import springfox.documentation.builders.PathSelectors;
import springfox.documentation.builders.RequestHandlerSelectors;
import springfox.documentation.service.ApiInfo;
import springfox.documentation.spi.DocumentationType;
import springfox.documentation.spring.web.plugins.Docket;
import springfox.documentation.swagger2.annotations.EnableSwagger2WebMvc;

@Configuration
@EnableSwagger2WebMvc
@Profile("!pro")
public class SwaggerConfig{




	@Bean
    public Docket createRestApi() {
		return new Docket(DocumentationType.SWAGGER_2)
	       .apiInfo(apiInfo())
	       .select()
	       .apis( RequestHandlerSelectors.withMethodAnnotation(ApiOperation.class))
	       .paths(PathSelectors.any())
	       .build();
	}
	
	@Bean
    public Docket createRestApi1() {
        return createRestApi("公共模块","cn.belrilia.radiationTraining.modules.admin.controller.api");
    }
	
	@Bean
    public Docket createRestApi2() {
        return createRestApi("证书管理","cn.belrilia.radiationTraining.modules.admin.controller.certificate");
    }
	
	@Bean
    public Docket createRestApi3() {
        return createRestApi("课程管理","cn.belrilia.radiationTraining.modules.admin.controller.course");
    }
	
	@Bean
    public Docket createRestApi4() {
        return createRestApi("首页","cn.belrilia.radiationTraining.modules.admin.controller.home");
    }

	@Bean
    public Docket createRestApi5() {
        return createRestApi("试题管理","cn.belrilia.radiationTraining.modules.admin.controller.questionManage");
    }
	
	@Bean
    public Docket createRestApi6() {
        return createRestApi("系统管理","cn.belrilia.radiationTraining.modules.admin.controller.sys");
    }
	
	@Bean
    public Docket createRestApi7() {
        return createRestApi("培训管理","cn.belrilia.radiationTraining.modules.admin.controller.training");
    }

	@Bean
    public Docket createRestApi8() {
        return createRestApi("网站管理","cn.belrilia.radiationTraining.modules.admin.controller.web");
    }
    
    
	private Docket createRestApi(String groupName,String basePackage) {
        return new Docket(DocumentationType.SWAGGER_2)
            .apiInfo(apiInfo())
            .select()
            .apis( RequestHandlerSelectors.withMethodAnnotation(ApiOperation.class))
            .apis(RequestHandlerSelectors.basePackage(basePackage))
            .paths(PathSelectors.any())
            .build()
            .groupName(groupName);
    }

    

    /**
     * Shared header metadata reused by all nine dockets, so changing the title or version here
     * changes every group at once.
     */
    private ApiInfo apiInfo() {
        return new ApiInfoBuilder()
            	 .title("职业健康在线培训-后台")
                 .description("接口文档")
                 .termsOfServiceUrl("http://xxx:8010/admin/doc.html#/" )
            	.version("1.0.0")
            	.build();
    }
}
