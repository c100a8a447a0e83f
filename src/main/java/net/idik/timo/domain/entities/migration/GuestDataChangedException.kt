/*
 * IllegalStateException with a fixed Chinese message asking the user to recheck before migrating.
 */
package net.idik.timo.domain.entities.migration

class GuestDataChangedException : IllegalStateException(
    "本机内容或主题排序已发生变化，请重新核对后迁入。"
)
