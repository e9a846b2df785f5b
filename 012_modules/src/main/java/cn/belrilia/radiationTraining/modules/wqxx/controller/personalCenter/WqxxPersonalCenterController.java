/*
 * Serves the logged-in user's personal-center endpoints: masked profile data, disabling the user's
 * own account, a face check of an uploaded photo against the stored ID photo, a paged company
 * search, the user's linked companies, and switching the current company. The user-specific
 * endpoints take the user id from the Shiro session via ShiroUtil rather than from request input.
 * Remote work goes through Dubbo service references. Switching company first changes the session
 * principal and then stores that principal in Redis, so the cached login state matches the
 * session.
 */
package cn.belrilia.radiationTraining.modules.wqxx.controller.personalCenter;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.img.ImgUtil;
import cn.hutool.core.io.unit.DataSize;
import cn.hutool.http.HttpUtil;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.framework.limit.annotaion.RequestLimit;
import cn.belrilia.framework.oss.bean.OssClientBean;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;
import cn.belrilia.framework.sensitive.utils.DesensitizationUtils;
import cn.belrilia.framework.web.core.ControllerSupport;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseSearchModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideBySuperviseService;
import cn.belrilia.modules.sys.enumd.SystemDeploymentSourceEnum;
import cn.belrilia.modules.uploader.FileResourceEnum;
import cn.belrilia.modules.uploader.FileUploadSimple;
import cn.belrilia.modules.uploader.UploadFileParameter;
import cn.belrilia.modules.uploader.UploadFilePathEnum;
import cn.belrilia.radiationTraining.core.framework.Constant;
import cn.belrilia.radiationTraining.core.framework.RedisKey;
import cn.belrilia.radiationTraining.core.framework.annotation.Log;
import cn.belrilia.radiationTraining.core.framework.annotation.LogModuleTypeEnum;
import cn.belrilia.radiationTraining.core.framework.annotation.LogTypeEnum;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.core.framework.utils.StringUtils;
import cn.belrilia.radiationTraining.modules.sys.enums.hse.IdcardTypeEnum;
import cn.belrilia.radiationTraining.modules.sys.param.ForbiddenParam;
import cn.belrilia.radiationTraining.modules.sys.provider.sys.ISysCompanyStaffProviderService;
import cn.belrilia.radiationTraining.modules.sys.provider.user.IUserProviderService;
import cn.belrilia.radiationTraining.modules.sys.vo.user.PersonalUserVoH5;
import cn.belrilia.radiationTraining.modules.sys.vo.user.info.CompanyListVo;
import cn.belrilia.radiationTraining.modules.training.provider.enroll.ITuEnrollProviderService;
import cn.belrilia.radiationTraining.modules.training.vo.training.WxCompanyListVo;
import cn.belrilia.radiationTraining.modules.wx.bootstrap.security.service.ShiroUtil;
import cn.belrilia.radiationTraining.modules.wx.bootstrap.security.token.ShiroPrincipal;
import cn.belrilia.radiationTraining.modules.wx.converter.H5Converter;
import cn.belrilia.radiationTraining.modules.wx.service.thrid.BaiduApiService;

import com.baidu.aip.util.Base64Util;
import com.baidu.aip.util.Util;
import com.github.pagehelper.PageInfo;

import javax.servlet.http.HttpServletRequest;
import javax.validation.constraints.NotNull;

import java.awt.Image;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.http.MediaType;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping("/wqxx/personalCenter")
@Validated
@RequiredArgsConstructor
public class WqxxPersonalCenterController extends ControllerSupport {

    @DubboReference
    private IUserProviderService userProviderService;

    @DubboReference
    private ITuEnrollProviderService tuEnrollProviderService;

    private final OssClientBean ossClientBean;

    private final BaiduApiService baiduApiService;

    private final H5Converter converter;

    /**
     * Holds the ShiroPrincipal for each user under the WX login key; flushOrgId overwrites that
     * entry after changing companies.
     */
    private final RedisTemplate<String, ShiroPrincipal> redisTemplate;

    /**
     * Unlike the other references, this one is resolved through the registry named public_nacos at
     * version 1.0.0.
     */
    @DubboReference(registry = "public_nacos", version = "1.0.0")
    private ICompanyProvideBySuperviseService companyProvideBySuperviseService;

    @DubboReference
    private ISysCompanyStaffProviderService companyStaffProviderService;

    /**
     * 获取个人信息
     *
     * @return 页面展示对象
     */
    @PostMapping("/getPersonalInfoH5")
    public ResponseData<PersonalUserVoH5> getPersonalInfoH5() {
        // 获取个人信息转换
        PersonalUserVoH5 personalUserVoH5 = converter.PersonalUserVo2PersonalUserVoH5(userProviderService.getPersonalUserInfo(ShiroUtil.getLoginUserId()));
        // The id-card type name is resolved from the raw type code before any fields are masked.
        personalUserVoH5.setIdcardTypeName(IdcardTypeEnum.getName(personalUserVoH5.getIdcardType()));

        // The id number, name and email are replaced with masked values before the object is
        // returned.
        personalUserVoH5.setIdcard(StringUtils.desensitizationCertificateNumber(personalUserVoH5.getIdcard()));
        personalUserVoH5.setName(DesensitizationUtils.desensitized(personalUserVoH5.getName(), DesensitizationType.NAME));
        personalUserVoH5.setEmail(DesensitizationUtils.desensitized(personalUserVoH5.getEmail(), DesensitizationType.EMAIL));

        return ResponseData.success(personalUserVoH5);
    }

    @PostMapping("forbiddenSelf")
    @Log(title = "个人账号-禁用、启用", logModule = LogModuleTypeEnum.sys, type = LogTypeEnum.type_opt_edit)
    public ResponseData<String> forbiddenUser(@RequestBody ForbiddenParam param) {
        // The caller's own id replaces any idList sent in the body, so this endpoint can only act
        // on the logged-in account.
        List<Long> ids =new ArrayList<>();
        ids.add(ShiroUtil.getLoginUserId());
        param.setIdList(null);
        param.setIdList(ids);

        // isForbidden is forced to 1 whatever the body contains.
        param.setIsForbidden(1);
        userProviderService.forbiddenUser(param);
        return ResponseData.success();
    }

    /**
     * Allows at most 1000 calls per 43200 seconds (12 hours).
     */
    @RequestLimit(maxCount = 1000, second = 12 * 60 * 60)
    @RequestMapping(value = "faceAuth", method = RequestMethod.POST, consumes = MediaType.MULTIPART_FORM_DATA_VALUE)
    public ResponseData<Boolean> faceAuth(HttpServletRequest request, @RequestPart("file") MultipartFile fileData) {

        /** step 1: 获取当前登陆用户的账号的userId */
        Long userId = ShiroUtil.getLoginUserId();
        /** step 2: 上传文件 */
        String uploadDir = UploadFileParameter.FILE_PATH + FileResourceEnum.radiation_training.getCode() + UploadFileParameter.FILE_PATH_SEP + UploadFilePathEnum.FACE_AUTH.getPath();
        // The upload is written under the local storage root joined with the face-auth directory,
        // and the file is later read back from this path.
        String realPath = ossClientBean.getLocal() + uploadDir;
        UploadFileParameter up = new UploadFileParameter();
        up.setRequest(request);
        up.setUploadDir(uploadDir);
        up.setRealPath(realPath);
        up.setFileResource(FileResourceEnum.radiation_training.getValue());
        // Must run before the file name and file are read from up below, since the code here never
        // sets them.
        FileUploadSimple.upload_pluploader(up);
        /** step 3: 比对 两个照片 */
        String image1 = "";
        String image2 = "";
        //获取证件照地址
        String photoUrl = userProviderService.getPhotoUrl(userId);
        // Without a stored ID photo, the method answers false without comparing anything, and the
        // uploaded file stays on disk.
        if (StringUtils.isBlank(photoUrl))
            return ResponseData.success("证件照不存在，认证不通过！", false);
        try {
            // 最大2m
            long twoMb = DataSize.ofMegabytes(2).toBytes();
            // DataSize counts 1 MB as 1024*1024 bytes, so twoMb is 2097152 and tarMb is
            // 2097152*95/100 = 1992294 after integer division.
            long tarMb = twoMb * 95 / 100;

            // Both images are Base64-encoded up front, and each is replaced below only if it is
            // larger than twoMb.
            image1 = Base64Util.encode(Util.readFileByBytes(up.getRealPath() + File.separator + up.getFileName()));
            image2 = Base64Util.encode(HttpUtil.downloadBytes(photoUrl));

            // 原始图片超过2m则要缩小 压缩至95%
            long image1Length = up.getFile().length();
            if (image1Length > twoMb) {
                BigDecimal num1 = new BigDecimal(tarMb);
                BigDecimal num2 = new BigDecimal(image1Length);
                // The scale factor is tarMb/length truncated to two decimals. For a 4000000-byte
                // file, 1992294/4000000 = 0.498 becomes 0.49, so the width and height shrink to
                // 49%. The result is re-encoded as JPEG.
                Image scaleImage1 = ImgUtil.scale(ImgUtil.toImage(image1), num1.divide(num2, 2, RoundingMode.DOWN).floatValue());
                image1 = ImgUtil.toBase64(scaleImage1, "jpg");
            }

            // 原始图片超过2m则要缩小 压缩至95%
            int image2Length = HttpUtil.downloadBytes(photoUrl).length;
            if (image2Length > twoMb) {
                BigDecimal num1 = new BigDecimal(tarMb);
                BigDecimal num2 = new BigDecimal(image2Length);
                Image scaleImage2 = ImgUtil.scale(ImgUtil.toImage(image2), num1.divide(num2, 2, RoundingMode.DOWN).floatValue());
                image2 = ImgUtil.toBase64(scaleImage2, "jpg");
            }

        } catch (IOException e) {
            logger.error("IOException: ", e);
            return ResponseData.success("认证不通过！", false);
        }

        // Both outcomes use a success response, so the caller must read the boolean payload to
        // know whether the face matched.
        if (baiduApiService.doFaceMatch(image1, image2)) return ResponseData.success("认证通过！", true);
        else return ResponseData.success("认证不通过！", false);
    }

    /**
     * Retrieve the list of Wqxx companies
     *
     * @param companyName company name to search for
     * @param pageNum     page number
     * @param pageSize    page size
     * @return page of WxCompanyListVo objects
     */
    @GetMapping("searchCompanyListForWqxx")
    public ResponseData<LayuiGridData<WxCompanyListVo>> searchCompanyListForWqxx(String companyName, Integer pageNum,
                                                                                  Integer pageSize) {
        CompanySuperviseSearchModel param = new CompanySuperviseSearchModel();
        // The company search is limited to the online-training deployment source, optionally
        // filtered by name.
        param.setSystemDeploymentSource(SystemDeploymentSourceEnum.ONLINE_TRAINING.getCode());
        param.setName(companyName);
        PageInfo<CompanySuperviseModel> list = companyProvideBySuperviseService.getAllOptionalEnterprisesBySystemDeploymentSourceEnum
                (param, pageNum, pageSize, false);
        // An empty page returns a bare ResponseData with no grid, rather than a grid with zero
        // rows.
        if (CollUtil.isEmpty(list.getList()))
            return new ResponseData<>();
        List<WxCompanyListVo> rstList = new ArrayList<>(list.getList().size());
        for (CompanySuperviseModel vo : list.getList()) {
            rstList.add(new WxCompanyListVo(vo.getCid(), vo.getName(), vo.getAreaId(), vo.getBelongType()));
        }
        // The long total is cast to int to fit the grid model, and the echoed page number and size
        // are the values the client sent.
        return new ResponseData<>(new LayuiGridData<>(rstList, pageNum, pageSize, Integer.valueOf((int) list.getTotal()), null));
    }

    /**
     * 获取当前用户所属的企业信息
     *
     * @return 公司列表
     */
    @GetMapping("searchCompanyStaffList")
    public ResponseData<List<CompanyListVo>> searchCompanyStaffList() {
        // Returns the companies linked to the logged-in user, passing null as the source argument.
        return new ResponseData<>(companyStaffProviderService.getByUidAndSource(ShiroUtil.getLoginUserId(), null));
    }


    @PostMapping("/flushCompanyId")
    public ResponseData<String> flushOrgId(@NotNull Long cid, @NotNull String companyName){

        // The session principal must be updated before the Redis write below, or the cache would
        // store the old company id.
        ShiroUtil.flushCid(cid ,companyName);

        // The entry expires after Constant.REDIS_PRINCIPAL_TIME minutes.
        redisTemplate.opsForValue().set(RedisKey.getWXLoginUserKey(ShiroUtil.getLoginUserId()),ShiroUtil.getShiroPrincipal(), Constant.REDIS_PRINCIPAL_TIME.longValue(), TimeUnit.MINUTES);
        //同时更新企业用户关联信息表
        companyStaffProviderService.saveWithSource(cid, ShiroUtil.getLoginUserId(),ShiroUtil.getLoginUserId(),2);
        return ResponseData.success();
    }



}
