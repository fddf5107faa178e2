/*
 * Callback that receives the outcome of an executed script request.
 */
package ch.peldenia.util.net.request;

public interface IRequestHandler {

    public void request(final RequestResult pReqResult);

}
