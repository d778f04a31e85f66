// The measuring page: reads the point list from its query (datab64), draws the points as a closed
// polygon and gives its area (m²) and perimeter (m) on the sphere, with the link to the report.
var EARTH_RADIUS = 6371009;

function rad(degrees) {
  return degrees * Math.PI / 180;
}

// datab64 is the Base64 of "|lat,lng|lat,lng…", taken as it stands (it may hold +, / and =).
function readPoints(search) {
  var match = /[?&]datab64=([^&]*)/.exec(search);
  var text = '';
  try {
    text = atob(match ? match[1] : '');
  } catch (e) {
    text = '';
  }
  var points = [];
  text.split('|').forEach(function (entry) {
    var pair = entry.split(',');
    var numbers = pair.length === 2 && pair.every(function (value) {
      return value.trim() !== '' && isFinite(value);
    });
    if (numbers) {
      points.push([Number(pair[0]), Number(pair[1])]);
    }
  });
  return points;
}

// Area of the closed polygon on the sphere, in m².
function area(points) {
  var total = 0;
  for (var k = 0; k < points.length; k++) {
    var p = points[k], q = points[(k + 1) % points.length];
    total += rad(q[1] - p[1]) * (2 + Math.sin(rad(p[0])) + Math.sin(rad(q[0])));
  }
  return Math.abs(total * EARTH_RADIUS * EARTH_RADIUS / 2);
}

// Great-circle distance in metres (haversine).
function distance(p, q) {
  var h = Math.pow(Math.sin(rad(q[0] - p[0]) / 2), 2)
      + Math.cos(rad(p[0])) * Math.cos(rad(q[0])) * Math.pow(Math.sin(rad(q[1] - p[1]) / 2), 2);
  return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(h));
}

// Perimeter in metres, closing side included.
function perimeter(points) {
  var total = 0;
  for (var k = 0; k < points.length; k++) {
    total += distance(points[k], points[(k + 1) % points.length]);
  }
  return total;
}

// intent:moreinfo:<area>|<perimeter>::<lat>,<lng>|<lat>,<lng>…
function reportLink(points) {
  return 'intent:moreinfo:' + area(points).toFixed(3) + '|' + perimeter(points).toFixed(3) + '::'
      + points.map(function (p) { return p[0] + ',' + p[1]; }).join('|');
}

// The points, numbered and scaled to the canvas.
function draw(canvas, points) {
  var ctx = canvas.getContext('2d');
  var margin = 30, squeeze = Math.cos(rad(points[0][0]));
  var xs = points.map(function (p) { return p[1] * squeeze; });
  var ys = points.map(function (p) { return p[0]; });
  var minX = Math.min.apply(null, xs), minY = Math.min.apply(null, ys);
  var scale = Math.min((canvas.width - 2 * margin) / (Math.max.apply(null, xs) - minX || 1),
      (canvas.height - 2 * margin) / (Math.max.apply(null, ys) - minY || 1));
  function x(k) { return margin + (xs[k] - minX) * scale; }
  function y(k) { return canvas.height - margin - (ys[k] - minY) * scale; }
  ctx.beginPath();
  points.forEach(function (p, k) { if (k) { ctx.lineTo(x(k), y(k)); } else { ctx.moveTo(x(k), y(k)); } });
  ctx.closePath();
  ctx.fillStyle = 'rgba(46, 125, 50, 0.3)';
  ctx.fill();
  ctx.strokeStyle = '#2e7d32';
  ctx.lineWidth = 2;
  ctx.stroke();
  ctx.fillStyle = '#000';
  ctx.font = '14px sans-serif';
  points.forEach(function (p, k) {
    ctx.beginPath();
    ctx.arc(x(k), y(k), 4, 0, 2 * Math.PI);
    ctx.fill();
    ctx.fillText(String(k + 1), x(k) + 6, y(k) - 6);
  });
}

function show() {
  var points = readPoints(location.search);
  var text = document.getElementById('medidas');
  if (!points.length) {
    text.textContent = 'Aún no hay puntos. Agréguelos en el menú de arriba, con AGREGAR PUNTO: escriba la latitud y la longitud de cada esquina de su terreno, o use el GPS parado en cada una.';
    return;
  }
  var canvas = document.getElementById('terreno');
  canvas.width = window.innerWidth;
  canvas.height = Math.round(window.innerHeight * 0.6);
  draw(canvas, points);
  text.textContent = points.length + ' puntos. Área: ' + area(points).toFixed(2) + ' m². Perímetro: '
      + perimeter(points).toFixed(2) + ' m.';
  var link = document.getElementById('reporte');
  link.href = reportLink(points);
  link.style.display = 'inline-block';
}

if (typeof module !== 'undefined') {
  module.exports = { readPoints: readPoints, area: area, perimeter: perimeter, reportLink: reportLink };
} else {
  window.onload = show;
}
