// Stand-in for the TapTap SDK's network annotations (its base modules are not served here). They
// only mark a service; nothing here reads them.
package com.taptap.sdk.base.network.annotation

@Target(AnnotationTarget.CLASS)
annotation class Module(val name: String, val version: String)

@Target(AnnotationTarget.CLASS)
annotation class RequiresAuthorization
