/*
 * Starts a Spring context that scans the nested classes and checks lookup by selector through the
 * loader. It covers one bean answering for two interfaces with one selector each, a miss that
 * gives null, and a declaration whose selector count differs from its interface count, which fails
 * once it is looked up.
 */
package xyz.dorvovex.xena.core.bean;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

import xyz.dorvovex.xena.core.annotation.EnableXena;
import xyz.dorvovex.xena.core.annotation.Polymorphism;
import xyz.dorvovex.xena.core.exception.XenaInitializationException;

class DefaultPolymorphismBeanLoaderTest {

    interface Payment {
    }

    interface Refund {
    }

    interface Other {
    }

    /**
     * value names the bean "ali" through the Component meta-annotation. After trimming, alipay is
     * bound to Payment and alipay-refund to Refund.
     */
    @Polymorphism(value = "ali", interfaceClass = {Payment.class, Refund.class}, selector = "alipay, alipay-refund")
    static class AliPay implements Payment, Refund {
    }

    @Polymorphism(interfaceClass = Payment.class, selector = "wechat")
    static class WechatPay implements Payment {
    }

    /**
     * Two selectors against one interface. The context still starts, and the error appears only
     * when a lookup of Other reaches this bean.
     */
    @Polymorphism(interfaceClass = Other.class, selector = "one, two")
    static class WrongDeclaration implements Other {
    }

    /**
     * ComponentScan without a package scans this class's package, which registers the annotated
     * nested classes.
     */
    @Configuration
    @EnableXena
    @ComponentScan
    static class Config {
    }

    @Test
    void choosesImplementationBySelector() {
        try (AnnotationConfigApplicationContext spring = new AnnotationConfigApplicationContext(Config.class)) {
            PolymorphismBeanLoader loader = spring.getBean(PolymorphismBeanLoader.class);
            Object ali = spring.getBean("ali");
            assertInstanceOf(AliPay.class, ali);

            assertSame(spring.getBean(WechatPay.class), loader.getImplementsInstance(Payment.class, "wechat"));
            assertSame(ali, loader.getImplementsInstance(Refund.class, "alipay-refund"));
            assertSame(ali, loader.getImplementsInstance(Payment.class, "alipay"));
            assertNull(loader.getImplementsInstance(Payment.class, "card"));
            // alipay sits in the Payment position, not the Refund one, so this lookup finds
            // nothing.
            assertNull(loader.getImplementsInstance(Refund.class, "alipay"));
        }
    }

    @Test
    void selectorCountOtherThanInterfaceCountIsRefused() {
        try (AnnotationConfigApplicationContext spring = new AnnotationConfigApplicationContext(Config.class)) {
            XenaInitializationException e = assertThrows(XenaInitializationException.class,
                    () -> spring.getBean(PolymorphismBeanLoader.class).getImplementsInstance(Other.class, "one"));
            // The message embeds the bean type from getType, so it contains the WrongDeclaration
            // class name.
            assertTrue(e.getMessage().contains(WrongDeclaration.class.getName()));
        }
    }
}
