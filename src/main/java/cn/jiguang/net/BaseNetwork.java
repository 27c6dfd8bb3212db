/*
 * Declares an abstract class with no fields, methods or constructors of its own.
 */
package cn.jiguang.net;

public abstract class BaseNetwork {
}
