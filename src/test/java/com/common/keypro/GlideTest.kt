/*
 * Checks that initialising Glide on the test application makes it find the annotation-generated
 * module, and that this module wraps the app's own GlideModule. The private static lookup method
 * and the private field are both reached through Robolectric's ReflectionHelpers.
 */
package com.common.keypro

import android.content.Context
import com.bumptech.glide.Glide
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

class GlideTest : AppTest() {

    @Test
    fun glideRunsTheAppsGlideModule() {
        val app = RuntimeEnvironment.getApplication()
        Glide.get(app)
        val generated = ReflectionHelpers.callStaticMethod<Any>(Glide::class.java, "getAnnotationGeneratedGlideModules",
            ClassParameter.from(Context::class.java, app))
        assertEquals("com.bumptech.glide.GeneratedAppGlideModuleImpl", generated.javaClass.name)
        assertTrue(ReflectionHelpers.getField<Any>(generated, "appGlideModule") is GlideModule)
    }
}
