package unnamed;

class EmptyPlaceholder {

    EmptyPlaceholder() {
    }
}
