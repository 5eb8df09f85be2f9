/*
 * Registers a Glide module, generated under the name GlideApp, that sends Glide's URL loading
 * through the OkHttp client taken from the injected document service. Glide calls
 * registerComponents once while it builds its registry, so the replacement takes effect before any
 * image request.
 */
package de.priraria.steuerscan

import android.content.Context

import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule

import de.priraria.webservices.services.IDocumentService

import java.io.InputStream

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

@GlideModule(glideName = "GlideApp")
@Suppress("UNUSED")
class ThumbnailGlideModule : AppGlideModule(), KoinComponent {
    /**
     * Resolved lazily from Koin on first access, so the document service must be registered in
     * Koin before Glide initializes and calls registerComponents.
     */
    val documentService: IDocumentService by inject()
    override fun registerComponents(
        context: Context,
        glide: Glide,
        registry: Registry
    ) {
        // Loads every GlideUrl through the document service's client so thumbnails share its
        // settings.
        registry.replace(GlideUrl::class.java, InputStream::class.java,
            OkHttpUrlLoader.Factory(documentService.client)
        )
        super.registerComponents(context, glide, registry)
    }
}
