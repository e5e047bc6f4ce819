#ifndef SHAPES_H
#define SHAPES_H
#include "units.h"
#include <string>

namespace geo {

/* the colours a shape is drawn with */
enum class Color { RED, GREEN = 2, BLUE };

class UNIT_EXPORT Shape {
public:
    Shape(const std::string& name);
    virtual ~Shape();
    virtual double area() const = 0;
    static int count();
    const std::string& getName() const { return name; }
protected:
    Color color;
private:
    std::string name;
    static int instances;
};

namespace flat {
class __declspec(dllexport) Rectangle : public geo::Shape {
public:
    Rectangle(double w, double h);
    double area() const override;
    void scale(double factor, int& steps);
private:
    double width, height;
#ifdef WITH_DEPTH
    double depth;
#endif
};
}
}
#endif
