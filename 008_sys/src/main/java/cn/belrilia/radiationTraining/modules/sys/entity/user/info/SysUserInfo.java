/*
 * Maps a row of sys_user_info, the personal profile bound to an account through userId. name and
 * idcard carry @EncryptField with the ACCURATE processing type from the framework's encrypt
 * package, so they are handled by that package rather than by plain column mapping. Lombok adds
 * chained setters and equals and hashCode including BaseBean fields.
 */
package cn.belrilia.radiationTraining.modules.sys.entity.user.info;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;
import cn.belrilia.radiationTraining.core.framework.model.BaseBean;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * 用户信息表
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Accessors(chain = true)
@TableName("sys_user_info")
public class SysUserInfo extends BaseBean {

    /**
     * Fixed so previously serialized instances still deserialize; changing it breaks that.
     */
    private static final long serialVersionUID = 1L;

    /**
     * MyBatis-Plus assigns this on insert when null; the account link is userId, not this id.
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    /**
     * 用户id
     */
    private Long userId;

    /**
     * 姓名
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String name;

    /**
     * 证件号
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String idcard;

    /**
     * 证件类型，见 IdcardTypeEnum
     */
    private Integer idcardType;

    /**
     * 性别，见 SexEnum
     */
    private Integer sex;

    /**
     * 出生日期
     */
    private Date birthday;

    /**
     * 所在区域
     */
    private Long areaId;

    /**
     * 学历（字典编码）
     */
    private String education;

    /**
     * 照片
     */
    private String photoUrl;

    /**
     * 工种（字典编码）
     */
    private String workType;

    /**
     * 从事放射工作日期
     */
    private Date radiationWorkDate;

    /**
     * 剩余可修改证件号次数
     */
    private Integer residueIdcardLimit;
}
