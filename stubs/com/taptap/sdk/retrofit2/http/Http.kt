// Stand-in for the TapTap SDK's relocated Retrofit annotations (its base modules are not served
// here): each is the real Retrofit annotation, so the real Retrofit reads them.
package com.taptap.sdk.retrofit2.http

typealias GET = retrofit2.http.GET
typealias POST = retrofit2.http.POST
typealias Body = retrofit2.http.Body
typealias Url = retrofit2.http.Url
typealias QueryMap = retrofit2.http.QueryMap
