package sdk.account.model;

/**
 * @功能描述: 内容类型
 */

public enum ContentType {
    /**
     * Selects which set of string resources fillResourceIds uses.
     */
    NEWS, ESSAY,
}
