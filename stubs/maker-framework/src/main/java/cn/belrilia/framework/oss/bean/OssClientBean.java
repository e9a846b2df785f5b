package cn.belrilia.framework.oss.bean;

import cn.hutool.core.codec.Base64;
import cn.hutool.core.io.FileUtil;
import cn.hutool.crypto.digest.HMac;
import cn.hutool.crypto.digest.HmacAlgorithm;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.LinkedHashMap;
import java.util.Map;

import lombok.Data;

/**
 * Stand-in for the maker's OSS client (not served by any registry): objects are stored in the
 * bucket's folder inside the local folder (the local folder itself holds the callers' working
 * files) and served from the domain URL, which points at this machine.
 */
@Data
public class OssClientBean {

    private String local;
    private String domain;
    private String endpoint;
    private String accessKeyId;
    private String accessKeySecret;
    private String bucketName;
    private boolean asynch;
    private boolean publicread;
    private long exptime;

    /**
     * Stores the stream under the object key and gives back the key.
     */
    public String OSSPutObject(String key, String fileName, InputStream input) {
        String objectKey = normalize(key);
        FileUtil.writeFromStream(input, new File(bucketFolder(), objectKey));
        return objectKey;
    }

    /**
     * Stores the file as uploadDir/fileName and gives back that key; the full name is the one a
     * download would offer.
     */
    public String OSSPutObject(String fileName, File file, String uploadDir, String fullName) {
        String objectKey = normalize(uploadDir + "/" + fileName);
        File target = new File(bucketFolder(), objectKey);
        if (!target.getAbsoluteFile().equals(file.getAbsoluteFile())) {
            FileUtil.copy(file, target, true);
        }
        return objectKey;
    }

    /**
     * The URL that serves an object key; null or blank stays as it is, and a full URL is kept.
     */
    public String getUrl(String key) {
        if (key == null || key.trim().isEmpty() || key.startsWith("http://") || key.startsWith("https://")) {
            return key;
        }
        return domain.replaceAll("/+$", "") + "/" + normalize(key);
    }

    /**
     * A browser upload policy for the folder: expiry, folder condition and its HMAC-SHA1 signature.
     */
    public Map<String, String> getPostSignature(String uploadDir) {
        long expire = Instant.now().getEpochSecond() + (exptime > 0 ? exptime : 30);
        String dir = normalize(uploadDir);
        String policyJson = "{\"expiration\":\"" + Instant.ofEpochSecond(expire) + "\",\"conditions\":"
                + "[[\"content-length-range\",0,1048576000],[\"starts-with\",\"$key\",\"" + dir + "\"]]}";
        String policy = Base64.encode(policyJson.getBytes(StandardCharsets.UTF_8));
        String signature = Base64.encode(new HMac(HmacAlgorithm.HmacSHA1,
                accessKeySecret.getBytes(StandardCharsets.UTF_8)).digest(policy));
        Map<String, String> result = new LinkedHashMap<>();
        result.put("accessid", accessKeyId);
        result.put("policy", policy);
        result.put("signature", signature);
        result.put("dir", dir);
        result.put("host", domain);
        result.put("expire", String.valueOf(expire));
        return result;
    }

    /** the folder of the bucket's objects */
    public File bucketFolder() {
        return new File(local, bucketName);
    }

    private static String normalize(String key) {
        return key.replace("\\", "/").replaceAll("/{2,}", "/").replaceAll("^/", "");
    }
}
