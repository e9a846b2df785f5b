/*
 * Edits a person's profile selected by id: name, email, avatar, photo, sex, education, work type
 * and radiation work start date. Changing the ID number sends idcard, idcardType and the previous
 * oldIdcard, and coverType chooses how the occupational health platform's data is overwritten.
 * coverType is a Byte, limited to -128 through 127.
 */
package cn.belrilia.radiationTraining.modules.sys.param.user.uc;

import cn.belrilia.radiationTraining.core.framework.model.UserEditParam;

import java.util.Date;

import lombok.Data;

/**
 * 编辑个人信息参数
 */
@Data
public class EditUserParam extends UserEditParam {

    private static final long serialVersionUID = 1L;

    /**
     * Selects the profile being edited.
     */
    private Long id;

    /**
     * 姓名
     */
    private String name;

    /**
     * 邮箱
     */
    private String email;

    /**
     * 头像
     */
    private String avatar;

    /**
     * 证件号
     */
    private String idcard;

    /**
     * 证件类型
     */
    private Integer idcardType;

    /**
     * 原证件号
     */
    private String oldIdcard;

    /**
     * 覆盖职业健康平台数据的方式
     */
    private Byte coverType;

    /**
     * 性别
     */
    private Integer sex;

    /**
     * 照片
     */
    private String photoUrl;

    /**
     * 学历
     */
    private String education;

    /**
     * 工种
     */
    private String workType;

    /**
     * 从事放射工作日期
     */
    private Date radiationWorkDate;
}
