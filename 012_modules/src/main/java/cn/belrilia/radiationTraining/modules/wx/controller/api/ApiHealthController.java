/*
 * Liveness endpoint: GET /api/health/beat answers an empty success response and calls no other
 * service.
 */
package cn.belrilia.radiationTraining.modules.wx.controller.api;

import cn.belrilia.framework.core.domain.ResponseData;

import lombok.RequiredArgsConstructor;

import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @file: ApiHealthController
 * @description: api 基础类，比如存活监测就需要
 */
@RestController
@RequestMapping("/api/health")
@Validated
@RequiredArgsConstructor
public class ApiHealthController {

    /**
     * Takes no parameters and reads no state, so a success reply only shows that the web layer is
     * up.
     */
    @GetMapping("/beat")
    public ResponseData<String> beat() {
        return ResponseData.success();
    }

}
