package api;

import remote.ApiService;

/**
 * Holds the Retrofit service of the third-party web calls (lyric sites, web suggestions and
 * search, web config). The callers reach the one service under three names: service, httpClient
 * and api.
 */
public final class ApiRepository {

    public final ApiService service;
    public final ApiService httpClient;
    public final ApiService api;

    public ApiRepository(ApiService service) {
        this.service = service;
        this.httpClient = service;
        this.api = service;
    }
}
