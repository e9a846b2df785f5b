/*
 * Builds a UserVo for a user id by fetching the user's DTO from the remote user service and, when
 * found, that user's area from the remote area service.
 */
package cn.belrilia.radiationTraining.modules.www.service.impl;

import cn.belrilia.radiationTraining.modules.sys.vo.user.UserVo;
import cn.belrilia.radiationTraining.modules.sys.dto.AreaDto;
import cn.belrilia.radiationTraining.modules.sys.dto.user.UserToAdminDto;
import cn.belrilia.radiationTraining.modules.sys.provider.sys.IAreaProviderService;
import cn.belrilia.radiationTraining.modules.sys.provider.user.IUserProviderService;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Service;

@Service
public class UserService {
    @DubboReference
    private IUserProviderService userProviderService;
    @DubboReference
    private IAreaProviderService areaProviderService;
    public UserVo getUserVo(Long userId){
        UserVo result=new UserVo();
        UserToAdminDto userDto = userProviderService.getUserDto(userId);
        AreaDto areaDto=null;
        // Area lookup is skipped for an unknown user, so an unknown id yields a non-null UserVo
        // with user and area both set to null.
        if(userDto!=null) {
            areaDto = areaProviderService.getAreaById(userDto.getAreaId());
        }
        result.setUser(userDto);
        result.setArea(areaDto);
        return result;
    }
}
