/*
 * Builds Retrofit converters that turn browse responses into SearchResult2 objects and write
 * SearchResult2 request bodies as UTF-8 JSON through Gson. The factory returns a converter only
 * when the declared raw type is SearchResult2, and returns null otherwise so Retrofit tries later
 * factories. The response converter follows contents, singleColumnBrowseResultsRenderer, the first
 * tab and sectionListRenderer. For each carousel shelf it builds a YoutubeHeader and a list of
 * songs, playlist videos or singers. Results go into two maps keyed by that header: songs keep
 * shelf order, singers sit in a HashMap with no order kept.
 */
package converter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.MediaType;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonWriter;
import com.jalretra.youtube.YoutubeConstants;
import com.jalretra.youtube.entity.Singer;
import com.jalretra.youtube.entity.YoutubeHeader;

import retrofit2.Converter;
import retrofit2.Retrofit;

import okio.Buffer;

import app.model.SearchResult2;
import app.model.SongItem;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

// Converter factory that only handles SearchResult2 (browse result) bodies.
public final class BrowseConverterFactory extends Converter.Factory {

	/**
	 * Shared Gson; the request converter takes adapters and JSON writers from it, while the
	 * response converter parses with its own JsonParser.
	 */
	public final Gson gson;

    public BrowseConverterFactory( Gson gson ) {
        this.gson = gson;
    }

    @Nullable
    @Override
    public final Converter<?, RequestBody> requestBodyConverter( Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit ) {
        // Only SearchResult2 bodies are handled; returning null lets Retrofit try the next factory
        // for other types.
        if ( TypeToken.get( type ).getRawType() != SearchResult2.class ) return null;
        // The adapter is fetched for the full generic type, not just the raw class, and the
        // request converter uses it to serialize the value.
        TypeAdapter<?> adapter = gson.getAdapter( TypeToken.get( type ) );
        return new BrowseConverterFactory.JsonRequestBodyConverter<>( gson, adapter );
    }

    @Nullable
    @Override
    public final Converter<ResponseBody, ?> responseBodyConverter( Type type, Annotation[] annotations, Retrofit retrofit ) {
		// Only SearchResult2 is handled. The adapter is looked up but not used, since this response
		// is parsed by hand.
		if ( TypeToken.get( type ).getRawType() != SearchResult2.class ) return null;
        TypeAdapter<?> adapter = gson.getAdapter( TypeToken.get( type ) );
        return new BrowseResponseConverter< Object >();
    }

    public static final class JsonRequestBodyConverter<T> implements Converter<T, RequestBody> {

        /**
         * Sent as the Content-Type of every request body this converter builds.
         */
        public static final MediaType mediaType = MediaType.get( "application/json; charset=UTF-8" );
        public static final Charset utf8Charset = Charset.forName( "UTF-8" );

        public final Gson gson;
        public final TypeAdapter<T> adapter;

        public JsonRequestBodyConverter( Gson gson, TypeAdapter<T> adapter ) {
            this.gson = gson;
            this.adapter = adapter;
        }
        
        @Override 
        public final RequestBody convert( T value ) throws IOException {
            // The value is serialized into an in-memory okio Buffer and then wrapped as the
            // request body, so nothing is streamed to the network while writing.
            Buffer buffer = new Buffer( );
            Writer writer = new OutputStreamWriter( buffer.outputStream( ), utf8Charset );
            JsonWriter jsonWriter = gson.newJsonWriter( writer );
            adapter.write( jsonWriter, value );
            // Closing the JsonWriter also closes the OutputStreamWriter, which flushes any
            // characters still held by its encoder into the buffer; reading the bytes before this
            // could drop the tail of the JSON.
            jsonWriter.close( );
            return RequestBody.create( mediaType, buffer.readByteString( ) );
        }
    }
	
	// Parses the carousel shelves of a browse response into song and singer sections.
	public final class BrowseResponseConverter<T> implements Converter<ResponseBody, Object> {
		@Override
		public final Object convert( ResponseBody result ) throws IOException {
			// string() reads the whole body into memory, and the body cannot be read a second time
			// after this.
			String str = result.string( );
			SearchResult2 browseResult = new SearchResult2( );
			// A body that is not a JSON object makes getAsJsonObject throw IllegalStateException,
			// which leaves convert.
			JsonObject root = new JsonParser().parse( str ).getAsJsonObject( );
			// LinkedHashMap keeps song shelves in the order they appear on the page; the singer
			// HashMap does not.
			LinkedHashMap< YoutubeHeader,List<SongItem> > songs = new LinkedHashMap< YoutubeHeader,List<SongItem> >( );
			HashMap< YoutubeHeader,List<Singer> > singers = new HashMap< YoutubeHeader,List<Singer> >( );
			JsonObject contents, tmpHead, tmpRun, tmpThum;
			JsonArray slrContents, slrContentItems, crContents, crRuns, crThumb;
			JsonObject tmpBrowseEndPoint;
			contents = root.getAsJsonObject( "contents" );
			// Without contents or singleColumnBrowseResultsRenderer, the result still comes back,
			// with empty song and singer maps.
			if ( contents != null ) {
				tmpHead = contents.getAsJsonObject( "singleColumnBrowseResultsRenderer" );
				if ( tmpHead != null ) {
					crContents = tmpHead.getAsJsonArray( "tabs" );
					// Only the first tab is read. If tabs or any later key on this path is absent,
					// a NullPointerException leaves convert, unlike the optional keys handled
					// further down.
					tmpHead = crContents.get( 0 ).getAsJsonObject( );
					tmpHead = tmpHead.getAsJsonObject( "tabRenderer" );
					tmpHead = tmpHead.getAsJsonObject( "content" );
					tmpHead = tmpHead.getAsJsonObject( "sectionListRenderer" );
					slrContentItems = tmpHead.getAsJsonArray( "contents" );
					// The raw cast lets the loop treat elements as JsonObject; an element that is
					// not an object throws ClassCastException here.
					for ( JsonObject crItem : (Iterable<JsonObject>) (Iterable) slrContentItems ) {
						tmpHead = crItem.getAsJsonObject( "musicCarouselShelfRenderer" );
						// Sections rendered by anything other than a carousel shelf are skipped.
						if ( tmpHead == null ) continue;
						JsonObject header = tmpHead.getAsJsonObject( "header" );
						YoutubeHeader youtubeHeader = new YoutubeHeader( );
						ArrayList<SongItem> crawlRun;
						// First header form, under header.musicCarouselShelfBasicHeaderRenderer.
						// When a navigationEndpoint is present, browseEndpoint and browseId must
						// exist or an exception leaves convert.
						if ( header != null ) {
							header = header.getAsJsonObject( "musicCarouselShelfBasicHeaderRenderer" );
							header = header.getAsJsonObject( "title" );
							JsonArray runs = header.getAsJsonArray( "runs" );
							header = runs.get( 0 ).getAsJsonObject( ); 
							youtubeHeader.title = header.get( "text" ).getAsString( ); 
							tmpBrowseEndPoint = header.getAsJsonObject( "navigationEndpoint" );
							if ( tmpBrowseEndPoint != null ) {
								tmpBrowseEndPoint = tmpBrowseEndPoint.getAsJsonObject( "browseEndpoint" );
								youtubeHeader.browseId = tmpBrowseEndPoint.get( "browseId" ).getAsString( );
								// params is optional: get returns null, the NullPointerException
								// is swallowed, and params keeps its default.
								try {
									youtubeHeader.params = tmpBrowseEndPoint.get( "params" ).getAsString( );
								} catch ( Exception e ) {
								}
								
								try {
									// pageType is optional in the same way. It later decides
									// whether list items become playlist videos or singers.
									tmpBrowseEndPoint = tmpBrowseEndPoint.getAsJsonObject( "browseEndpointContextSupportedConfigs" );
									tmpBrowseEndPoint = tmpBrowseEndPoint.getAsJsonObject( "browseEndpointContextMusicConfig" );
									youtubeHeader.pageType = tmpBrowseEndPoint.get( "pageType" ).getAsString( );
								} catch ( Exception e ) { 
								}
							}
						}
						//other header
						tmpHead = crItem.getAsJsonObject( "musicCarouselShelfRenderer" );
						// Second header form, a title placed directly on the shelf. Because it
						// runs after the first form, its title, browseId, params and pageType
						// replace the ones read there whenever both forms are present.
						tmpHead = tmpHead.getAsJsonObject( "title" );
						if ( tmpHead != null ) {
							crRuns = tmpHead.getAsJsonArray( "runs" );
							tmpHead = crRuns.get( 0 ).getAsJsonObject( );
							youtubeHeader.title = tmpHead.get( "text" ).getAsString( ); 
							tmpHead = tmpHead.getAsJsonObject( "navigationEndpoint" );
							if ( tmpHead != null ) {
								tmpHead = tmpHead.getAsJsonObject( "browseEndpoint" );
								youtubeHeader.browseId = tmpHead.get( "browseId" ).getAsString( );
								try {
									youtubeHeader.params = tmpHead.get( "params" ).getAsString( );
								} catch ( Exception e ) {
								}
								
								try {
									tmpHead = tmpHead.getAsJsonObject( "browseEndpointContextSupportedConfigs" );
									tmpHead = tmpHead.getAsJsonObject( "browseEndpointContextMusicConfig" );
									youtubeHeader.pageType = tmpHead.get( "pageType" ).getAsString( );
								} catch ( Exception e ) { 
								}
							}
						} 
						slrContents = crItem.getAsJsonObject( "musicCarouselShelfRenderer" ).getAsJsonArray( "contents" );
						crawlRun = new ArrayList<SongItem>( );
						ArrayList<Singer> crawlRunArtist = new ArrayList<Singer>( );
						ArrayList<SongItem> crawlRunVideo = new ArrayList<SongItem>( );
						Singer tmpSinger;
						for ( JsonObject slrItem : (Iterable<JsonObject>) (Iterable) slrContents ) {
							tmpRun = slrItem.getAsJsonObject( "musicTwoRowItemRenderer" );
							// The label lets a failed lookup leave only this two-row block, not
							// the loop.
							twoRowItem:
							if ( tmpRun != null ) {
								SongItem crawlItem = new SongItem( );
								try {
									tmpHead = tmpRun.getAsJsonObject( "navigationEndpoint" ).getAsJsonObject( "watchEndpoint" );
									crawlItem.videoId = tmpHead.get( "videoId" ).getAsString( );
									crawlItem.title = tmpRun.getAsJsonObject( "title" ).getAsJsonArray( "runs" ).get( 0 ).getAsJsonObject( ).get( "text" ).getAsString( );
								} catch ( Exception e ) {
									// A two-row item without a videoId or title is dropped. The
									// same shelf item is still checked for a
									// musicResponsiveListItemRenderer below.
									break twoRowItem;
								}
								try {
									crRuns = tmpRun.getAsJsonObject( "subtitle" ).getAsJsonArray( "runs" );
									// Only runs with a navigationEndpoint count. artist is
									// overwritten by each such run until one has an artist or
									// user-channel page type, which stops the loop. For example,
									// runs [album link, artist link] leave artist as the artist
									// text. A run whose lookups fail ends the loop through the
									// outer catch, keeping whatever was set so far.
									for ( JsonObject flexItem : (Iterable<JsonObject>) (Iterable) crRuns ) {
										if ( !flexItem.has( "navigationEndpoint" ) ) continue;
										String text = flexItem.get( "text" ).getAsString( );
										String browseId = flexItem.getAsJsonObject( "navigationEndpoint" ).getAsJsonObject( "browseEndpoint" ).get( "browseId" ).getAsString( );
										String pageType = flexItem.getAsJsonObject( "navigationEndpoint" ).getAsJsonObject( "browseEndpoint" ).getAsJsonObject( "browseEndpointContextSupportedConfigs" ).getAsJsonObject( "browseEndpointContextMusicConfig" ).get( "pageType" ).getAsString( );
										crawlItem.artist = text;
										if ( TextUtils.equals( pageType, "MUSIC_PAGE_TYPE_ARTIST" ) 
											|| TextUtils.equals( pageType, "MUSIC_PAGE_TYPE_USER_CHANNEL" ) ) {
											// The artist's browseId is stored in album and its
											// page type in duration.
											crawlItem.album = browseId;
											crawlItem.duration = pageType;
											break;
										}
									}
								} catch ( Exception e ) { }
								crawlItem.rank = 1;
								
								try {
									tmpThum = tmpRun.getAsJsonObject( "thumbnailRenderer" );
									// Some items use thumbnail instead of thumbnailRenderer, so
									// that key is tried next.
									if ( tmpThum == null ) tmpThum = tmpRun.getAsJsonObject( "thumbnail" );
									crThumb = tmpThum.getAsJsonObject( "musicThumbnailRenderer" ).getAsJsonObject( "thumbnail" ).getAsJsonArray( "thumbnails" );
									// The last thumbnail entry is taken; with three entries,
									// size() - 1 = 2 picks the third.
									crawlItem.setThumbnail( crThumb.get( crThumb.size( ) - 1 ).getAsJsonObject( ).get( "url" ).getAsString( ) );
								} catch ( Exception e ) {
									// If any thumbnail lookup fails, the URL is built from the
									// template by replacing each "-" with the videoId.
									crawlItem.setThumbnail( YoutubeConstants.THUMBNAIL_URL_TEMPLATE.replace( "-", crawlItem.videoId ) );
								}
								crawlRun.add( crawlItem );
							}
							tmpRun = slrItem.getAsJsonObject( "musicResponsiveListItemRenderer" );
							if ( tmpRun != null ) {
								// The shelf header's pageType chooses the branch: playlist shelves
								// yield videos, any other value, or none at all, yields singers.
								if ( TextUtils.equals( "MUSIC_PAGE_TYPE_PLAYLIST", youtubeHeader.pageType ) ) {
									SongItem crawlItem = new SongItem( );
									try {
										crawlItem.videoId = tmpRun.getAsJsonObject( "playlistItemData" ).get( "videoId" ).getAsString( );
										crawlItem.title = tmpRun.getAsJsonArray( "flexColumns" ).get( 0 ).getAsJsonObject( ).getAsJsonObject( "musicResponsiveListItemFlexColumnRenderer" ).getAsJsonObject( "text" ).getAsJsonArray( "runs" ).get( 0 ).getAsJsonObject( ).get( "text" ).getAsString( );
									} catch ( Exception e ) {
										// continue moves on to the next shelf item, dropping this
										// entry.
										continue;
									}
									try {
										crRuns = tmpRun.getAsJsonArray( "flexColumns" );
										// The second flex column holds the artist runs, scanned by
										// the same rule as the two-row subtitle above.
										tmpHead = crRuns.get( 1 ).getAsJsonObject( ).getAsJsonObject( "musicResponsiveListItemFlexColumnRenderer" ).getAsJsonObject( "text" );
										crRuns = tmpHead.getAsJsonArray( "runs" );
										for ( JsonObject flexItem : (Iterable<JsonObject>) (Iterable) crRuns ) {
											if ( !flexItem.has( "navigationEndpoint" ) ) continue;
											String text = flexItem.get( "text" ).getAsString( );
											String browseId = flexItem.getAsJsonObject( "navigationEndpoint" ).getAsJsonObject( "browseEndpoint" ).get( "browseId" ).getAsString( );
											String pageType = flexItem.getAsJsonObject( "navigationEndpoint" ).getAsJsonObject( "browseEndpoint" ).getAsJsonObject( "browseEndpointContextSupportedConfigs" ).getAsJsonObject( "browseEndpointContextMusicConfig" ).get( "pageType" ).getAsString( );
											crawlItem.artist = text;
											if ( TextUtils.equals( pageType, "MUSIC_PAGE_TYPE_ARTIST" ) 
												|| TextUtils.equals( pageType, "MUSIC_PAGE_TYPE_USER_CHANNEL" ) ) {
												crawlItem.album = browseId;
												crawlItem.duration = pageType;
												break;
											}
										}
									} catch ( Exception e ) { }
									try {
										// Text from the first fixed column becomes subtitle; if it
										// is absent, subtitle stays unset.
										crawlItem.subtitle = tmpRun.getAsJsonArray( "fixedColumns" ).get( 0 ).getAsJsonObject( ).getAsJsonObject( "musicResponsiveListItemFixedColumnRenderer" ).getAsJsonObject( "text" ).getAsJsonArray( "runs" ).get( 0 ).getAsJsonObject( ).get( "text" ).getAsString( );
									} catch ( Exception e ) { }
									crawlItem.rank = 1;
									
									try {
										tmpThum = tmpRun.getAsJsonObject( "thumbnailRenderer" );
										if ( tmpThum == null ) tmpThum = tmpRun.getAsJsonObject( "thumbnail" );
										tmpThum = tmpThum.getAsJsonObject( "musicThumbnailRenderer" );
										tmpThum = tmpThum.getAsJsonObject( "thumbnail" );
										crThumb = tmpThum.getAsJsonArray( "thumbnails" );
										crawlItem.setThumbnail( crThumb.get( crThumb.size( ) - 1 ).getAsJsonObject( ).get( "url" ).getAsString( ) );
									} catch ( Exception e ) {
										crawlItem.setThumbnail( YoutubeConstants.THUMBNAIL_URL_TEMPLATE.replace( "-", crawlItem.videoId ) );
									}
									
									crawlRunVideo.add( crawlItem );
								} else {
									tmpSinger = new Singer( );
									// Every singer is tagged with SINGER_SOURCE before any lookup,
									// even though failed entries are then dropped.
									tmpSinger.extraInfo1 = YoutubeConstants.SINGER_SOURCE;
										try {
										tmpSinger.setAuthorId( tmpRun.getAsJsonObject( "navigationEndpoint" ).getAsJsonObject( "browseEndpoint" ).get( "browseId" ).getAsString( ) );
										String pageType = tmpRun.getAsJsonObject( "navigationEndpoint" ).getAsJsonObject( "browseEndpoint" ).getAsJsonObject( "browseEndpointContextSupportedConfigs" ).getAsJsonObject( "browseEndpointContextMusicConfig" ).get( "pageType" ).getAsString( );
										// Only artist or user-channel endpoints become singers;
										// any other page type skips the entry.
										if ( !TextUtils.equals( pageType, "MUSIC_PAGE_TYPE_ARTIST" ) 
											&& !TextUtils.equals( pageType, "MUSIC_PAGE_TYPE_USER_CHANNEL" ) ) {
											continue;
										}
										tmpSinger.extraInfo2 = pageType;
										crRuns = tmpRun.getAsJsonArray( "flexColumns" );
										tmpSinger.setAuthorName( crRuns.get( 0 ).getAsJsonObject( ).getAsJsonObject( "musicResponsiveListItemFlexColumnRenderer" ).getAsJsonObject( "text" ).getAsJsonArray( "runs" ).get( 0 ).getAsJsonObject( ).get( "text" ).getAsString( ) );
									} catch ( Exception e ) {
										// A missing browseId, page type or name drops the singer
										// entirely.
										continue;
									}
									try {
										// Unlike songs, singers get no fallback picture; if the
										// lookup fails, pic stays unset.
										tmpThum = tmpRun.getAsJsonObject( "thumbnailRenderer" );
										if ( tmpThum == null ) tmpThum = tmpRun.getAsJsonObject( "thumbnail" );
										tmpThum = tmpThum.getAsJsonObject( "musicThumbnailRenderer" );
										tmpThum = tmpThum.getAsJsonObject( "thumbnail" );
										crThumb = tmpThum.getAsJsonArray( "thumbnails" );
										tmpSinger.setPic( crThumb.get( crThumb.size( ) - 1 ).getAsJsonObject( ).get( "url" ).getAsString( ) );
									} catch ( Exception e ) {
									}
									
									crawlRunArtist.add( tmpSinger );
								}
								
							}
						}
						// Empty lists add nothing, so shelves with no usable items leave no entry.
						if ( crawlRun.size( ) > 0 )
							songs.put( youtubeHeader, crawlRun );
						// Both lists use the same header object as key, so a non-empty video list
						// replaces a song list put just before it.
						if ( crawlRunVideo.size( ) > 0 )
							songs.put( youtubeHeader, crawlRunVideo );
						if ( crawlRunArtist.size( ) > 0 )
							singers.put( youtubeHeader, crawlRunArtist );
					}
				}
			}
			// Both maps are set even when empty, so callers receive empty maps rather than null.
			browseResult.headerSongs = songs;
			browseResult.headerSingers = singers;
			return browseResult; 
		}
	};
}
