package com.common.keypro.utils

import com.common.keypro.AppContext

/** Storage ("SD card") set-up run at start by InitCardTask. */
object CardUtils {

    /** Resolves the storage and cache roots (external when mounted, else internal) and creates them. */
    fun init() {
        Path.ensureDirectory(Path.getStorageRootPath(AppContext))
        Path.ensureDirectory(Path.getCacheRootPath(AppContext))
    }
}
