package xyz.dorvovex.xena.core.utils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * JSON工具类
 * 提供将对象转换为JSON字符串的方法
 */
public final class JsonUtils {
    /**
     * 日志记录器
     */
    private static final Logger log = LoggerFactory.getLogger(JsonUtils.class);

    /**
     * Jackson的ObjectMapper实例
     */
    public static final ObjectMapper OBJECT_MAPPER = new ObjectMapper();

    /**
     * 获取默认的ObjectMapper实例
     *
     * @return ObjectMapper 默认的ObjectMapper实例
     */
    public static ObjectMapper getDefaultMapper() {
        // Returns the shared mapper itself. Any configuration change made through it affects every
        // method in this class.
        return OBJECT_MAPPER;
    }

    /**
     * 将对象转换为JSON字符串
     *
     * @param object 要转换的对象
     * @return String JSON字符串，如果转换失败则返回null
     */
    public static String toJson(Object object) {
        try {
            // On failure this returns null instead of throwing, so callers cannot tell a failed
            // conversion from a missing value.
            return OBJECT_MAPPER.writeValueAsString(object);
        } catch (JsonProcessingException e) {
            // The failing object is passed to the log message, so its toString() runs while the
            // warning is written.
            log.warn("object {} to json string error: ", object, e);
            return null;
        }
    }

    /**
     * 将对象转换为带缩进的JSON字符串
     *
     * @param object 要转换的对象
     * @return String 带缩进格式的JSON字符串，如果转换失败则返回null
     */
    public static String toPrettyJson(Object object) {
        try {
            // A pretty-printing writer is derived on each call. The shared mapper's own settings
            // are left unchanged.
            return OBJECT_MAPPER.writerWithDefaultPrettyPrinter().writeValueAsString(object);
        } catch (JsonProcessingException e) {
            log.warn("object {} to pretty json string error: :  ", object, e);
            return null;
        }
    }

    /**
     * JSON字符串转换为Map集合
     *
     * @param json json字符串
     * @param <T>  json转换结果泛型
     * @return json转换后得到的Map集合对象
     * @throws IOException json字符串不合法
     * @see ObjectMapper#readValue(String, TypeReference)
     */
    public static <T> T readJsonToMap(String json) throws IOException {
        // T is not checked here. If the document's top-level shape does not match what the caller
        // assigns it to, a ClassCastException occurs at the caller, not here.
        return OBJECT_MAPPER.readValue(json, new JsonTypeReference<T>());
    }

    /**
     * InputStream转换为Map集合
     *
     * @param src input stream
     * @param <T> json转换结果泛型
     * @return json转换后得到的Map集合对象
     * @throws IOException json字符串不合法
     * @see ObjectMapper#readValue(InputStream, TypeReference)
     */
    public static <T> T readJsonToMap(InputStream src) throws IOException {
        // Jackson reads the stream, and closing it remains under the mapper's default settings,
        // not this method.
        return OBJECT_MAPPER.readValue(src, new JsonTypeReference<T>());
    }

    /**
     * File转换为Map集合
     *
     * @param src input file
     * @param <T> json转换结果泛型
     * @return json转换后得到的Map集合对象
     * @throws IOException json字符串不合法
     * @see ObjectMapper#readValue(File, TypeReference)
     */
    public static <T> T readJsonToMap(File src) throws IOException {
        return OBJECT_MAPPER.readValue(src, new JsonTypeReference<T>());
    }

    /**
     * byte[]转换为Map集合
     *
     * @param src byte array
     * @param <T> json转换结果泛型
     * @return json转换后得到的Map集合对象
     * @throws IOException json字符串不合法
     * @see ObjectMapper#readValue(byte[], TypeReference)
     */
    public static <T> T readJsonToMap(byte[] src) throws IOException {
        return OBJECT_MAPPER.readValue(src, new JsonTypeReference<T>());
    }

    /**
     * url资源转换为Map集合
     *
     * @param src 网页地址
     * @param <T> json转换结果泛型
     * @return json转换后得到的Map集合对象
     * @throws IOException json字符串不合法
     * @see ObjectMapper#readValue(URL, TypeReference)
     */
    public static <T> T readJsonToMap(URL src) throws IOException {
        return OBJECT_MAPPER.readValue(src, new JsonTypeReference<T>());
    }

    /**
     * {@link Reader}转换为Map集合
     *
     * @param src 字符流
     * @param <T> json转换结果泛型
     * @return json转换后得到的Map集合对象
     * @throws IOException json字符串不合法
     * @see ObjectMapper#readValue(Reader, TypeReference)
     */
    public static <T> T readJsonToMap(Reader src) throws IOException {
        return OBJECT_MAPPER.readValue(src, new JsonTypeReference<T>());
    }


    /**
     * 构造函数
     * 私有构造函数，防止该类被实例化
     */
    private JsonUtils() {
        // 私有构造函数，防止类被实例化
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }


    /**
     * Because T is still a type variable here, Jackson cannot see the caller's type and binds to
     * Object. JSON objects come back as Map, arrays as List, and scalars as String, Number or
     * Boolean.
     */
    static class JsonTypeReference<T> extends TypeReference<T> {
    }
}
