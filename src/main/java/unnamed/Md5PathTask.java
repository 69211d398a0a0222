/*
 * Runnable that hashes the file at the given path and stores the result in the template's
 * downloadPathMd5.
 */
package unnamed;

class Md5PathTask implements Runnable {
    Md5PathTask(TorchTemplate adTorchTemplate, String path) {
        this.template = adTorchTemplate;
        this.path = path;
    }

    @Override
    public void run() {
        this.template.downloadPathMd5 = Md5Util.getFileMd5(this.path);
    }

    final TorchTemplate template;
    final String path;
}
