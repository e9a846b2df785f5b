package cn.belrilia.radiationTraining.modules.sys.param.sys;

import lombok.Data;

//移动开发中心MAS接口响应实体
@Data
public class MasResponseParam {
    //	返回码
    private String rspcod;
    //	响应信息
    private String msgGroup;
    //	是否请求成功
    private boolean success;
}
