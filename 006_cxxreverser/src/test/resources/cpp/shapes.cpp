#include "shapes.h"

namespace geo {
int Shape::instances = 0;

int Shape::count() { return instances; }

namespace flat {
Rectangle::Rectangle(double w, double h) : Shape("rectangle"), width(w), height(h) {}

double Rectangle::area() const {
    return width * height;
}
}
}
