/*
 * Declares the two account kinds, Email and Phone, that the account screens pass to each other and
 * branch on.
 */
package com.valsalio.global.module.account

/**
 * The kind of account a login, register or password screen works on. Passed between the account
 * screens as the "accountType" Serializable extra; an enum keeps the deserialized value identical
 * to the constant, so `==` and `when` keep working after the extra went through a Bundle.
 */
enum class AccountType {
    Email,
    Phone
}
