/*
 * Parses the raw account-check reply into an ErrorResponse tied to the controller's fragment, so
 * the result also carries the errdetail fields.
 */
package unnamed;

class CheckResponseFactory implements ResponseParser {
    final FindPwdController controller;

    CheckResponseFactory(FindPwdController controller) {
        this.controller = controller;
    }

    @Override
    public JsonResponse parse(String dataString) {
        JsonResponse response = new ErrorResponse(this.controller.fragment);
        response.parse(dataString);
        return response;
    }
}
