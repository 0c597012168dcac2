package xyz.dorvovex.xena.core.exception;

/**
 * 初始化异常
 */
public class XenaInitializationException extends RuntimeException {
    /**
     * Fixed so that serialized instances stay compatible when this class is recompiled.
     */
    private static final long serialVersionUID = 6730884597957890249L;

    /**
     * 异常构造函数
     *
     * @param cause 导致异常的原因
     */
    public XenaInitializationException(Throwable cause) {
        // The message defaults to the cause's toString(), or null when the cause is null.
        super(cause);
    }

    /**
     * 异常构造函数
     *
     * @param message 异常信息
     * @param cause   导致异常的原因
     */
    public XenaInitializationException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * 异常构造函数
     *
     * @param message 异常信息
     */
    public XenaInitializationException(String message) {
        super(message);
    }
}
