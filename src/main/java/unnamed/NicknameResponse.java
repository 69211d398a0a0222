package unnamed;

/** The account server's answer to a nickname change: only its error code and message matter. */
class NicknameResponse extends JsonResponse {
}
