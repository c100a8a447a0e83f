/*
 * Singleton RuntimeException with a fixed wrong-password message, shared by every throw.
 */
package net.idik.timo.domain.exceptions

object BackupPasswordException : RuntimeException("密码错误，请输入正确密码。")
