/*
 * Handles the HTTP response to the Google hot-trends feed. For states 0 and 1, the XML string is
 * parsed into a DOM. For every item element, the text of each direct title child is collected, and
 * the list is posted through GoogleTrendsDelivery to Api's handler. States 2 and 3 only log an
 * event. Exceptions leave invoke unchanged, and the callback is not reached.
 */
package app.search.remote;

import app.core.Api;
import app.http.Request;
import app.support.StatsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlin.text.Charsets;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 谷歌的热搜趋势
 */
public final class GoogleTrendsRequest extends Lambda<Unit> implements Function2<Integer, String, Unit> {

    public final Request request;
    public final Function1<? super ArrayList<String>, Unit> callback;

    /**
     * @param mcc     移动国家代码 Mobile Country Code
     */
    public GoogleTrendsRequest(Request request, Ref.IntRef mcc, Function1<? super ArrayList<String>, Unit> callback) {
        // The arity passed to Lambda is 2, matching the two arguments of invoke.
        super(2);
        this.request = request;
        this.callback = callback;
    }

    @Override
    public Unit invoke(Integer state, String result) {
        try {
            switch (state) {
                case 0:
                // States 0 and 1 both take the parsing path.
                case 1:
                    ArrayList<String> keywords = new ArrayList<>();

                    DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
                    // These settings turn off loading of external general and parameter entities
                    // and external DTDs. XInclude processing and entity expansion are also
                    // disabled, so parsing uses only the response text itself.
                    dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                    dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                    dbFactory.setXIncludeAware(false);
                    dbFactory.setExpandEntityReferences(false);
                    DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();

                    // The string is converted to UTF-8 bytes and then parsed from a stream.
                    Document doc = dBuilder.parse(new ByteArrayInputStream(result.getBytes(Charsets.UTF_8)));

                    Element root = doc.getDocumentElement();
                    // getElementsByTagName matches item elements at any depth below the root, in
                    // document order.
                    NodeList items = root.getElementsByTagName("item");

                    for (int i = 0; i < items.getLength(); i++) {
                        Node item = items.item(i);

                        NodeList properties = item.getChildNodes();
                        // Only direct children are examined. A title nested deeper inside an item
                        // is ignored, and an item with two title children contributes two entries.
                        for (int j = 0; j < properties.getLength(); j++) {
                            Node property = properties.item(j);

                            if ("title".equals(property.getNodeName())) {
                                // The first child node supplies the text. For an empty title
                                // element, getFirstChild returns null, and the resulting exception
                                // propagates.
                                keywords.add(property.getFirstChild().getNodeValue());
                            }
                        }
                    }

                    // The list may be empty if the feed has no item or title elements. An empty
                    // list is still delivered.
                    Api.Companion.getHandler().post(new GoogleTrendsDelivery(this, keywords));

                    StatsKt.logEvent("api_trends_google_success");
                    break;
                case 2:
                    StatsKt.logEvent("api_trends_google_server_failed");
                    break;
                case 3:
                    StatsKt.logEvent("api_trends_google_handle_error");
                    break;
                default:
                    break;
            }
            return Unit.INSTANCE;
        } catch (Throwable e) {
            // Errors from the parser or the DOM walk are rethrown unchanged.
            throw sneakyThrow(e);
        }
    }

    // 不声明受检异常而原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
