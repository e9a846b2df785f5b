/*
 * Serves the answer-exercise endpoints for weekly, special and challenge practice by filling
 * identity fields of the bound parameter object from ShiroUtil and forwarding it to the remote
 * IAnswerExerciseProviderService, whose result is wrapped in ResponseData. Each practice kind has
 * a fetch step using ObtainExamQuestionParam and a submit step using SubmitAnswerQuestionParam,
 * and weekly and special practice also have a list step; challenge practice has no list endpoint
 * here. The controller holds no state besides the injected Dubbo proxy, so it does not enforce any
 * order between fetching and submitting.
 */
package cn.belrilia.radiationTraining.modules.wqxx.controller.answerExercise;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.framework.web.core.ControllerSupport;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.wqxx.enums.UserExamTypeEnum;
import cn.belrilia.radiationTraining.modules.wqxx.model.vo.answerExercise.SUserExamQuestionVo;
import cn.belrilia.radiationTraining.modules.wqxx.model.vo.answerExercise.SUserExamVo;
import cn.belrilia.radiationTraining.modules.wqxx.param.answerExercise.ObtainExamQuestionParam;
import cn.belrilia.radiationTraining.modules.wqxx.param.answerExercise.SubmitAnswerQuestionParam;
import cn.belrilia.radiationTraining.modules.wqxx.provider.answerExercise.IAnswerExerciseProviderService;
import cn.belrilia.radiationTraining.modules.wx.bootstrap.security.service.ShiroUtil;

import java.util.Date;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/wqxx/answerExercise")
@RequiredArgsConstructor
@Validated
public class AnswerExerciseController extends ControllerSupport {

    /**
     * Dubbo proxy to the remote provider that every endpoint here delegates to, so each call
     * depends on that provider being reachable.
     */
    @DubboReference
    private IAnswerExerciseProviderService answerExerciseProviderService;

    /**
     * 周练习列表
     * @param param 参数
     * @return 返回值
     */
    @GetMapping(value = "listWeekExam")
    public ResponseData<LayuiGridData<SUserExamVo>> listWeekExam(ObtainExamQuestionParam param) {
        // User id and company id always come from the login context and overwrite any values bound
        // from query parameters, so the list is computed for the caller.
        param.setUserId(ShiroUtil.getLoginUserId());
        param.setCid(ShiroUtil.getCurCid());
        // The provider's page data is wrapped as returned; paging fields are whatever the client
        // bound into the param.
        return new ResponseData(this.answerExerciseProviderService.listWeekExam(param));
    }

    /**
     * 获取周练习的所有试题
     * @param param 参数
     * @return 返回值
     */
    @GetMapping(value = "obtainWeekQuestions")
    public ResponseData<SUserExamQuestionVo> obtainWeekQuestions(ObtainExamQuestionParam param) {
        // Unlike the special and challenge fetches, no exam type is set here; weekly questions are
        // chosen by which provider method is called.
        param.setUserId(ShiroUtil.getLoginUserId());
        param.setCid(ShiroUtil.getCurCid());
        return new ResponseData(this.answerExerciseProviderService.obtainWeekQuestions(param));
    }

    /**
     * 提交周考试的所有试题，返回考试结果
     * @param param 参数
     * @return 返回值
     */
    @PostMapping(value = "submitWeekQuestions")
    public ResponseData<SUserExamVo> submitWeekQuestions(@RequestBody SubmitAnswerQuestionParam param) {
        // Company id, login name, nickname and phone are filled from the login context,
        // overwriting any values the request body carried for those fields.
        param.setCid(ShiroUtil.getCurCid());
        param.setUserLoginName(ShiroUtil.getLoginUsername());
        param.setUserName(ShiroUtil.getLoginUserNickname());
        param.setUserPhone(ShiroUtil.getLoginUserPhone());
        // The submission time is the server clock when the request arrives, not a time supplied by
        // the client.
        param.setOptDate(new Date());
        return new ResponseData(this.answerExerciseProviderService.submitWeekQuestions(param));
    }

    /**
     * 专项练习-考试列表
     * @param param 参数
     * @return 返回值
     */
    @GetMapping(value = "getSpecialList")
    public ResponseData<LayuiGridData<SUserExamVo>> listSpecialExam(ObtainExamQuestionParam param) {
        param.setUserId(ShiroUtil.getLoginUserId());
        param.setCid(ShiroUtil.getCurCid());
        return new ResponseData(this.answerExerciseProviderService.listSpecialExam(param));
    }

    /**
     * 专项练习-考试试题获取
     * @param param 参数
     * @return 返回值
     */
    @GetMapping(value = "obtainSpecialQuestions")
    public ResponseData<SUserExamQuestionVo> obtainSpecialQuestions(ObtainExamQuestionParam param) {
        param.setUserId(ShiroUtil.getLoginUserId());
        param.setCid(ShiroUtil.getCurCid());
        // The type is forced to SPECIAL_EXAM so the provider receives this kind whatever type the
        // client sent.
        param.setType(UserExamTypeEnum.SPECIAL_EXAM.getValue());
        return new ResponseData(this.answerExerciseProviderService.obtainSpecialQuestions(param));
    }

    /**
     * 专项练习-考试试题提交
     * @param param 参数
     * @return 返回值
     */
    @PostMapping(value = "submitSpecialQuestions")
    public ResponseData<SUserExamVo> submitSpecialQuestions(@RequestBody SubmitAnswerQuestionParam param) {
        // Same identity filling as the weekly submit; only the provider method differs.
        param.setCid(ShiroUtil.getCurCid());
        param.setUserLoginName(ShiroUtil.getLoginUsername());
        param.setUserName(ShiroUtil.getLoginUserNickname());
        param.setUserPhone(ShiroUtil.getLoginUserPhone());
        param.setOptDate(new Date());
        return new ResponseData(this.answerExerciseProviderService.submitSpecialQuestions(param));
    }

    /**
     * 挑战练习-考试试题获取
     * @param param 参数
     * @return 返回值
     */
    @GetMapping(value = "obtainChallengeQuestions")
    public ResponseData<SUserExamQuestionVo> obtainChallengeQuestions(ObtainExamQuestionParam param) {
        param.setUserId(ShiroUtil.getLoginUserId());
        param.setCid(ShiroUtil.getCurCid());
        // Same as the special fetch, but the type is forced to CHALLENGE_EXAM.
        param.setType(UserExamTypeEnum.CHALLENGE_EXAM.getValue());
        return new ResponseData(this.answerExerciseProviderService.obtainChallengeQuestions(param));
    }

    /**
     * 挑战练习-考试试题提交
     * @param param 参数
     * @return 返回值
     */
    @PostMapping(value = "submitChallengeQuestions")
    public ResponseData<SUserExamVo> submitChallengeQuestions(@RequestBody SubmitAnswerQuestionParam param) {
        // Same identity filling and server-side timestamp as the other two submit endpoints.
        param.setCid(ShiroUtil.getCurCid());
        param.setUserLoginName(ShiroUtil.getLoginUsername());
        param.setUserName(ShiroUtil.getLoginUserNickname());
        param.setUserPhone(ShiroUtil.getLoginUserPhone());
        param.setOptDate(new Date());
        return new ResponseData(this.answerExerciseProviderService.submitChallengeQuestions(param));
    }

}
