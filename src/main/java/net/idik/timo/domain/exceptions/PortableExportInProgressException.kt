/*
 * Export error reporting that another export task is still being processed. It takes no cause, and
 * its hint asks the user to wait or cancel first.
 */
package net.idik.timo.domain.exceptions

import portableexport.PortableExportError
import portableexport.PortableExportErrorCode

class PortableExportInProgressException : PortableExportException(
    PortableExportError(
        code = PortableExportErrorCode.EXPORT_IN_PROGRESS,
        title = "已有导出正在进行",
        message = "应用正在处理另一个导出任务。",
        hint = "请等待该任务结束或取消后重试。",
    ),
)
