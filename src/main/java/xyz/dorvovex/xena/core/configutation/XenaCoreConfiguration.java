package xyz.dorvovex.xena.core.configutation;

import org.springframework.context.annotation.Configuration;

/**
 * Xena 的核心配置, 由 {@link xyz.dorvovex.xena.core.annotation.EnableXena} 导入.
 */
@Configuration
public class XenaCoreConfiguration {
}
