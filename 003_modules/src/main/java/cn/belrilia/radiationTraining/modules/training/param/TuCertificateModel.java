/*
 * Carries the text fields printed on a training certificate plus the id of its background
 * template. Lombok @Data with chained accessors makes every setter return this, which lets
 * getTestTuCertificateModel fill a sample in one expression. Dates, score and codes are all held
 * as preformatted strings rather than typed values.
 */
package cn.belrilia.radiationTraining.modules.training.param;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/** 证书需要的相关字段 */
@Data
@Accessors(chain = true)
public class TuCertificateModel implements Serializable {


    /**
     * Fixed serialization version for this Serializable model.
     */
    private static final long serialVersionUID = 1L;

    //扩展参数
    private Long uid;
    /** 工种名称 */
    private String trainingName;
    /** 姓名 */
    private String name;
    /** 性别 */
    private String sex;
    /** 身份证号 */
    private String idcard;
    /** 学历 */
    private String education;
    /** 头像 */
    private String img;
    /**证书底图 */
    private String img2;
    /**pdf链接 */
    private String pdfUrl;
    /** 被培训人员单位 */
    private String workUnit;
    /** 证书编号 */
    private String certNo;
    /** 培训内容 */
    private String trainingContent;
    /** 培训时间 */
    private String trainingTime;
    /** 成绩 */
    private String score;
    /** 从事辐射工作情况（用简单文本表示）*/
    private String radiationWork;
    /**核素的职业外照射代码 */
    private String occExposureCode;
    /** 放射工作起始时间 */
    private String workBeginTime;
    /** 培训单位 */
    private String trainingUnit;
    /** 发证日期 */
    private String issueTime;



    /**
     模板id对象
     */
    private Long backgroundId;

    /**
     * Returns a new instance filled with fixed demonstration values through chained setters. uid
     * and pdfUrl are left null, and backgroundId is set from a long literal.
     */
    public static TuCertificateModel getTestTuCertificateModel(){
        return  new TuCertificateModel()
                .setTrainingName("北京市放射工作人员放射防护知识培训合格证")
                .setName("李四")
                .setSex("男")
                .setIdcard("110101199001010011")
                .setEducation("本科")
                .setIssueTime("2020-5-21")
                .setWorkUnit("深圳市科技局")
                .setCertNo("CR-20220411-0001")
                .setTrainingContent("伽马射线探伤照，照马射线探伤照照伽马射线探伤照，")
                .setTrainingTime("2022-4-11")
                .setScore("90")
                .setRadiationWork("放射性污染物检测")
                .setOccExposureCode("05228")
                .setWorkBeginTime("2020-4-11")
                .setTrainingUnit("职业健康培训中心")
                .setImg2("https://files.example/upload/radiationTraining/common/220412033325591.png")
                .setImg("https://files.example/upload/radiationTraining/common/220411041540339.jpeg")
                .setBackgroundId(1001l);
    }

}
