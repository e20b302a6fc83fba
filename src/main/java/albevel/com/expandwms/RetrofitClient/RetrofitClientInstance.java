/*
 * Keeps one shared Retrofit instance for the GetDataService endpoints and builds it with an OkHttp
 * client whose connect, read and write timeouts are all two minutes. A repeat call with the same
 * base URL returns the cached instance.
 */
package albevel.com.expandwms.RetrofitClient;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitClientInstance {

    /**
     * Replaced rather than changed when a different base URL is requested.
     */
    private static Retrofit retrofit;

    //    Rebuilds the shared instance when the base URL changes
    public static Retrofit getRetrofitInstance(String baseUrl) {

        // Built on every call but used only when a new Retrofit instance is created.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(2, TimeUnit.MINUTES)
                .readTimeout(120, TimeUnit.SECONDS)
                .writeTimeout(120, TimeUnit.SECONDS)
                .build();

        if (retrofit == null) {
            // Scalars is registered first, so String bodies and replies are sent and read as plain
            // text; all other types fall through to Gson.
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

        } else {
            // Exact string match against the URL Retrofit stores.
            if (!retrofit.baseUrl().toString().equals(baseUrl)) {
                retrofit = new Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .client(client)
                        .addConverterFactory(ScalarsConverterFactory.create())
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();
            }
        }
        return retrofit;

    }

}
