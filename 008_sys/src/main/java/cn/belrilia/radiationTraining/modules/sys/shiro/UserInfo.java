/*
 * Serializable user profile record whose getters and setters Lombok generates; it holds identity,
 * birth, area, education, photo and radiation-work details, with its own id kept apart from
 * userId.
 */
package cn.belrilia.radiationTraining.modules.sys.shiro;

import java.io.Serializable;
import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class UserInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private Long userId;

    private String name;

    private String idcard;

    private String sex;

    private Date birthday;

    private Long areaId;

    private String education;

    private String photoUrl;

    private String workType;

    private Date radiationWorkDate;
}
