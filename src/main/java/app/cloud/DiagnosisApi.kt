package app.cloud

import net.idik.timo.repository.net.model.LocalDataInfoIO

import sj.o_2

interface DiagnosisApi {
    /**
     * The returned ra.a_2 can go through mapCompletableErrors to get the app's exceptions.
     */
    @o_2("diagnosis/info")
    fun submitDiagnosis(@sj.a_2 localDataInfoIO: LocalDataInfoIO): ra.a_2
}
