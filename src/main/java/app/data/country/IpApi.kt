/*
 * Retrofit GET of IP-based location info from the relative path json.
 */
package app.data.country

import com.telrarel.downdetector.api.models.IpInfo
import io.reactivex.Single
import retrofit2.http.GET

interface IpApi {
    @GET("json")
    fun fetchIpInfo(): Single<IpInfo>
}
