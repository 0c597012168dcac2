package xyz.dorvovex.xena.core.support.scan.filter;

import org.springframework.core.type.AnnotationMetadata;

/**
 * 针对运行时扫描,得到合适的 {@link Class} 列表
 *
 */
@FunctionalInterface
public interface RuntimeTypeFilter {
    /**
     * 进一步的扫描过滤实现
     * @param aClass 即将处理的 {@link Class}
     * @param metadata 标注元数据
     * @return 结果 true保留, false过滤掉
     */
    boolean match(Class<?> aClass, AnnotationMetadata metadata);
}
